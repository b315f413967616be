/*
 * Drives the settings screen through Robolectric in the three ways it is reached: on the first run
 * via the info screen, and from the main screen's popup entries for settings and for switching the
 * extra criteria on or off. Each test starts from the folder that AppTestBase clears and writes
 * any settings files it needs under Settings. It then checks the files, the app_prefs flag
 * zusatzK1K2 and the first-run state that the screen leaves behind. button15 saves, button14
 * resets, and button16 leaves the read-only view.
 */
package de.lanvelix.blutdruck_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class MainActivity1Test extends AppTestBase {
    /**
     * Folder holding one text file per setting, each named user_text_ plus the setting.
     */
    private static final File SETTINGS = new File(FILES, "Settings");

    /** The first run leads from the start over the info screen to the settings screen. */
    private MainActivity1 firstSetup() {
        MainActivity main = startApp(true);
        // With the first-run flag set, the main screen starts the info screen by itself, so its
        // next started intent is used to build MainActivity6 directly.
        MainActivity6 info = Robolectric.buildActivity(MainActivity6.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // open asserts that button2 of the info screen started MainActivity1 and brings that
        // screen to resumed.
        return open(info, R.id.button2, MainActivity1.class);
    }

    private MainActivity1 openFromMenu(int entry) throws Exception {
        MainActivity main = startApp(false);
        clickMenuEntry(main, entry);
        // The menu entry only starts an intent from the main screen, so the settings screen is
        // built from that intent here.
        return Robolectric.buildActivity(MainActivity1.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Values that differ from the defaults, so the read-only view can be told apart from a fresh
     * screen.
     */
    private static void writeSettings() throws Exception {
        write(new File(SETTINGS, "user_text_zk1.txt"), "Salz");
        write(new File(SETTINGS, "user_text_zk2.txt"), "Sport");
        write(new File(SETTINGS, "user_text_geschlecht.txt"), "w");
        write(new File(SETTINGS, "user_text_zenti.txt"), "180");
    }

    private static EditText height(MainActivity1 settings) {
        return settings.findViewById(R.id.editTextNumberGroesse);
    }

    @Test
    public void firstSetupAsksForCriteriaThenSavesAllSettingsAndReturnsHome() throws Exception {
        MainActivity1 settings = firstSetup();
        // The criteria question appears as soon as the screen opens, and answering yes stores
        // zusatzK1K2 as true.
        assertEquals("Wollen Sie Zusatzkriterien erfassen?", answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertTrue(context.getSharedPreferences("app_prefs", 0).getBoolean("zusatzK1K2", false));

        ((EditText) settings.findViewById(R.id.zk1TextView)).setText("Salz");
        ((EditText) settings.findViewById(R.id.zk2TextView)).setText("Sport");
        ((Spinner) settings.findViewById(R.id.spinnerGeschlecht)).setSelection(1);
        // Runs pending main-looper work so the spinner change is handled before the save reads it.
        idle();
        height(settings).setText("180");
        settings.findViewById(R.id.button15).performClick();

        assertEquals("Salz", read(new File(SETTINGS, "user_text_zk1.txt")));
        assertEquals("Sport", read(new File(SETTINGS, "user_text_zk2.txt")));
        assertEquals("w", read(new File(SETTINGS, "user_text_geschlecht.txt")));
        assertEquals("180", read(new File(SETTINGS, "user_text_zenti.txt")));
        // After a valid save the first-run flag is cleared and the main screen is started.
        assertFalse(Prefs.isFirstRun(context));
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void heightIsSavedOnlyAsANumberFrom100To250() {
        // A null expected error marks valid input: no error, a saved file and a finishing screen.
        // For example, 99 and 251 fall outside the range and 1,80 is no number, while both bounds,
        // 100 and 250, are accepted.
        String[][] cases = {{"99", "Zwischen 100-250 cm!"}, {"251", "Zwischen 100-250 cm!"},
                {"1,80", "Nur Zahlen erlaubt!"}, {"100", null}, {"250", null}};
        for (String[] entry : cases) {
            // The folder is cleared for each case because @Before runs only once per test, so a
            // height saved in an earlier case would otherwise remain.
            delete(FILES);
            MainActivity1 settings = firstSetup();
            // Answering no to the criteria question means only the height decides whether the save
            // succeeds.
            answerDialog(DialogInterface.BUTTON_NEGATIVE);
            height(settings).setText(entry[0]);
            settings.findViewById(R.id.button15).performClick();
            // The input is used as the assertion message, so a failure names the failing case.
            assertEquals(entry[0], entry[1], height(settings).getError() == null ? null : height(settings).getError().toString());
            assertEquals(entry[0], entry[1] == null, new File(SETTINGS, "user_text_zenti.txt").exists());
            assertEquals(entry[0], entry[1] == null, settings.isFinishing());
        }
    }

    @Test
    public void showSettingsShowsTheStoredValuesAndTheDataPathReadOnly() throws Exception {
        // With no settings files written yet, criterion 2 shows its default text.
        MainActivity1 settings = openFromMenu(R.id.popup_settings);
        assertEquals("Kriterium 2", text(settings, R.id.zk2TextView));

        writeSettings();
        settings = openFromMenu(R.id.popup_settings);
        EditText criterion = settings.findViewById(R.id.zk1TextView);
        assertEquals("Salz", criterion.getText().toString());
        assertFalse(criterion.isEnabled());
        assertEquals("Sport", text(settings, R.id.zk2TextView));
        assertEquals("180", height(settings).getText().toString());
        assertFalse(height(settings).isEnabled());
        assertEquals("Geschlecht: w", text(settings, R.id.textGeschlecht));
        // The data path is shown as the value of MainActivity.sourceFilePath.
        assertEquals(MainActivity.sourceFilePath, text(settings, R.id.ortTextView));
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.button15).getVisibility());

        settings.findViewById(R.id.button16).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void resetDeletesDataAndSettingsAndEditsAllSettingsAnew() throws Exception {
        writeSettings();
        write(DATA, HEADER);
        write(new File(MainActivity.destFilePath, MainActivity.destFileName), HEADER);
        MainActivity1 settings = openFromMenu(R.id.popup_settings);

        // The first reset is declined, so the data file must still exist.
        settings.findViewById(R.id.button14).performClick();
        assertEquals("Alle Daten werden gelöscht!", answerDialog(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(DATA.exists());

        settings.findViewById(R.id.button14).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // After the reset is confirmed, the criteria question is asked again, as on the first run.
        assertEquals("Wollen Sie Zusatzkriterien erfassen?", answerDialog(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(DATA.exists());
        assertFalse(new File(MainActivity.destFilePath, MainActivity.destFileName).exists());
        // list returns null if Settings itself is gone, so this also requires the folder to
        // survive the reset while its user files do not.
        assertEquals(0, SETTINGS.list((dir, name) -> name.startsWith("user")).length);
        assertTrue(height(settings).isEnabled());
        assertEquals("", height(settings).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.button15).getVisibility());
    }

    @Test
    public void zusaetzeOnOffStoresTheFlagTheRecordScreenReads() throws Exception {
        openFromMenu(R.id.popup_zusaetzeOnOff);
        assertEquals("Wollen Sie Zusatzkriterien aktivieren?", answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertTrue(context.getSharedPreferences("app_prefs", 0).getBoolean("zusatzK1K2", false));

        MainActivity1 settings = openFromMenu(R.id.popup_zusaetzeOnOff);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // The default of true means this passes only if false was actually stored, not if the flag
        // is simply missing.
        assertFalse(context.getSharedPreferences("app_prefs", 0).getBoolean("zusatzK1K2", true));

        // The settings are reset, criteria are declined and only a height is entered. The sex
        // spinner, left untouched, is then saved as m, whereas selection 1 in the first test gave
        // w.
        settings.findViewById(R.id.button14).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        height(settings).setText("180");
        settings.findViewById(R.id.button15).performClick();
        assertEquals("m", read(new File(SETTINGS, "user_text_geschlecht.txt")));
    }
}
