/*
 * Tests the backup screen. button1 copies the data file into Backup and the Settings folder into
 * Backup-System, then a dialog offers a zip export; button2 copies them back, and its dialog
 * offers a zip import. The order of steps matters: a button click, then answerDialog on the dialog
 * shown, then answerPicker. answerPicker takes the document request the screen started and returns
 * a chosen file as the picker's result.
 */
package de.lanvelix.blutdruck_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class MainActivity5Test extends AppTestBase {
    private static final File SETTINGS = new File(FILES, "Settings");
    private static final File ZK1 = new File(SETTINGS, "user_text_zk1.txt");

    /**
     * The menu entry only records the started intent, so the backup screen is built from that
     * intent by hand.
     */
    private MainActivity5 openBackupScreen() {
        MainActivity main = startApp(false);
        clickMenuEntry(main, R.id.popup_save);
        return Robolectric.buildActivity(MainActivity5.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The system's document picker answers with the file that the user chose. */
    private static void answerPicker(MainActivity5 screen, String action, File chosen) {
        // Checks the request is a zip create or open request, then delivers RESULT_OK with the
        // file's Uri as if the user had picked it.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, request.getAction());
        assertEquals("application/zip", request.getType());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
    }

    private static String dialogTitle(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void backupCopiesDataAndSettingsAndExportsThemAsZip() throws Exception {
        write(DATA, HEADER);
        write(ZK1, "Salz");
        MainActivity5 screen = openBackupScreen();
        screen.findViewById(R.id.button1).performClick();
        assertEquals(HEADER, read(new File(FILES, "Backup/blutdruck.csv")));
        assertEquals("Salz", read(new File(FILES, "Backup-System/user_text_zk1.txt")));
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The success dialog is second to last; the last shown is the export question answered
        // next.
        assertEquals("Das Backup wurde erfolgreich in den Zielpfad kopiert!\n" + FILES + "/Backup/blutdruck.csv",
                dialogTitle((AlertDialog) dialogs.get(dialogs.size() - 2)));

        // Agreeing to the export leads to a create-document request for the zip.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        File zip = new File(FILES, "export.zip");
        answerPicker(screen, Intent.ACTION_CREATE_DOCUMENT, zip);
        assertEquals("Backup erfolgreich erstellt!", ShadowToast.getTextOfLatestToast());
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            file.stream().forEach(entry -> names.add(entry.getName()));
        }
        // The zip holds the data file at its root and each settings file under Settings/, in that
        // order.
        assertEquals(List.of("blutdruck.csv", "Settings/user_text_zk1.txt"), names);
    }

    @Test
    public void backupWithoutADataFileCopiesTheSettingsOnly() throws Exception {
        write(ZK1, "Salz");
        // Without a data file the Backup folder is still created and the settings are still
        // copied.
        openBackupScreen().findViewById(R.id.button1).performClick();
        assertTrue(new File(FILES, "Backup").isDirectory());
        assertFalse(new File(FILES, "Backup/blutdruck.csv").exists());
        assertEquals("Salz", read(new File(FILES, "Backup-System/user_text_zk1.txt")));
    }

    @Test
    public void restoreBringsTheCopiesBackAndImportsAZipWithinSettings() throws Exception {
        write(new File(FILES, "Backup/blutdruck.csv"), HEADER);
        write(new File(FILES, "Backup-System/user_text_zk1.txt"), "Salz");
        write(DATA, "neu");
        write(ZK1, "neu");
        MainActivity5 screen = openBackupScreen();
        // With only the zk1 file in Backup-System, the data file comes back but the settings stay
        // "neu". Once zk2, geschlecht and zenti files are added, the second restore brings zk1
        // back too.
        screen.findViewById(R.id.button2).performClick();
        assertEquals(HEADER, read(DATA));
        assertEquals("neu", read(ZK1));

        for (String name : new String[] {"zk2", "geschlecht", "zenti"}) {
            write(new File(FILES, "Backup-System/user_text_" + name + ".txt"), name);
        }
        screen.findViewById(R.id.button2).performClick();
        assertEquals("Salz", read(ZK1));

        File zip = new File(FILES, "import.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each entry's content is its own name, so a read shows which entry landed where. The
            // entries are the data file, a settings file, one leaving Settings through "..", and
            // one outside Settings.
            for (String name : new String[] {"blutdruck.csv", "Settings/user_text_zk2.txt", "Settings/../outside.txt", "other.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        // Agreeing to the restore question leads to an open-document request for a zip.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        answerPicker(screen, Intent.ACTION_OPEN_DOCUMENT, zip);
        assertEquals("Backup erfolgreich wiederhergestellt!", ShadowToast.getTextOfLatestToast());
        assertEquals("blutdruck.csv", read(DATA));
        assertEquals("Settings/user_text_zk2.txt", read(new File(SETTINGS, "user_text_zk2.txt")));
        // The entry with ".." and the entry outside Settings are not written anywhere.
        assertFalse(new File(FILES, "outside.txt").exists());
        assertFalse(new File(FILES, "other.txt").exists());

        // button3 closes the backup screen.
        screen.findViewById(R.id.button3).performClick();
        assertTrue(screen.isFinishing());
    }
}
