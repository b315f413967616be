package de.lanvelix.blutdruck_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the app as its launcher does, on the phone's folder that ShadowPhoneStorage stands in for,
 * which is cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final File FILES = new File(MainActivity.sourceFileOrt);
    static final File DATA = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
    static final String HEADER = "Datum:;Zeit:;Systolisch;Diastolisch;Puls;Rhythmisch;Kriterium 1;Kriterium 2;Gewicht\n";

    Context context;

    @Before
    public void clearPhoneFolder() {
        context = RuntimeEnvironment.getApplication();
        delete(FILES);
        MainActivity3.puffer = 0;
        MainActivity3.flagS = false;
    }

    static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Launches MainActivity through the manifest's launcher intent and brings it to resumed. */
    MainActivity startApp(boolean firstRun) {
        Prefs.setFirstRun(context, firstRun);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return main;
    }

    /** Clicks a view of the given activity and opens the screen that it started. */
    <T extends Activity> T open(Activity from, int buttonId, Class<T> screen) {
        from.findViewById(buttonId).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return activity;
    }

    /** Opens the main screen's popup menu from the toolbar and clicks one of its entries. */
    static void clickMenuEntry(MainActivity main, int id) {
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_more));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    /** Answers the dialog shown last with one of its buttons and returns its message. */
    static String answerDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(which).performClick();
        idle();
        return message;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
