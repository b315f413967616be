/*
 * Tests the main screen. It checks the startup texts and the data folder, and that a first run
 * opens the info screen and sets isSetting. It checks that each button and popup entry starts its
 * screen with either one boolean extra or none, and that uninstalling asks first.
 */
package de.lanvelix.blutdruck_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

public class MainActivityTest extends AppTestBase {

    /**
     * A normal start shows title and version, creates the data folder and opens no other screen.
     */
    @Test
    public void startShowsTitleAndVersionAndCreatesTheDataFolder() {
        MainActivity main = startApp(false);
        assertEquals("B L U T D R U C K - APP", text(main, R.id.texttitel));
        assertTrue(text(main, R.id.textversion).startsWith("blutdruck-app \u00a9 by appautor 2025 - Version 2.1.2 auf "));
        assertTrue(new File(MainActivity.sourceFilePath).isDirectory());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void firstRunOpensTheInfoScreen() {
        MainActivity main = startApp(true);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity6.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getBooleanExtra("zeige_infos", false));
        // A first run also sets MainActivity's static isSetting flag.
        assertTrue(MainActivity.isSetting);
    }

    @Test
    public void buttonsOpenTheirScreensAndEndeEndsTheTask() {
        MainActivity main = startApp(false);
        // Each row holds a button, the screen it opens, and the pickerStarten value it passes.
        // Only button1a passes true, which makes the day screen show its picker at once.
        Object[][] buttons = {
                {R.id.button1, MainActivity2.class, false},
                {R.id.button1a, MainActivity3.class, true},
                {R.id.button2, MainActivity3.class, false},
                {R.id.button3, MainActivity4.class, false}};
        for (Object[] button : buttons) {
            main.findViewById((Integer) button[0]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            // A missing extra reads as false, so the rows with false cover both an absent extra
            // and an extra set to false.
            assertEquals(button[2], started.getBooleanExtra("pickerStarten", false));
        }
        // button4 finishes the main screen.
        main.findViewById(R.id.button4).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void popupMenuEntriesOpenTheirScreensWithTheirExtras() {
        MainActivity main = startApp(false);
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_more));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // Twelve entries: the ten in the table below, plus exit and uninstall tested separately.
        assertEquals(12, popup.getMenu().size());
        Object[][] entries = {
                {R.id.popup_settings, MainActivity1.class, "zeige_settings"},
                {R.id.popup_zusaetzeOnOff, MainActivity1.class, "zeige_ZusatzOnOff"},
                {R.id.popup_erfassen, MainActivity2.class, null},
                {R.id.popup_aendern, MainActivity3.class, "pickerStarten"},
                {R.id.popup_auswerten, MainActivity3.class, null},
                {R.id.popup_grafik, MainActivity4.class, null},
                {R.id.popup_save, MainActivity5.class, null},
                {R.id.popup_help, MainActivity6.class, "zeige_infos"},
                {R.id.popup_info, MainActivity6.class, "zeige_impressum"},
                {R.id.popup_versionsinfo, MainActivity6.class, "zeige_versionsinfo"}};
        for (Object[] entry : entries) {
            clickMenuEntry(main, (Integer) entry[0]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // Entries with a key carry exactly one extra and the others none; null extras count as
            // zero.
            assertEquals(entry[2] == null ? 0 : 1, started.getExtras() == null ? 0 : started.getExtras().size());
            if (entry[2] != null) {
                assertTrue(started.getBooleanExtra((String) entry[2], false));
            }
        }
        clickMenuEntry(main, R.id.popup_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void deinstallAsksFirstAndOpensTheAppDetailsOnlyWhenConfirmed() {
        MainActivity main = startApp(false);
        clickMenuEntry(main, R.id.popup_deinstall);
        // Nothing starts before the question is answered; after a no, the app keeps running and
        // still starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Möchten Sie die App wirklich deinstallieren? Alle Daten und Dateien werden gelöscht.",
                answerDialog(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        clickMenuEntry(main, R.id.popup_deinstall);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // After a yes, the system's app details screen opens for this package through a "package:"
        // Uri.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:de.lanvelix.blutdruck_app", details.getData().toString());
    }
}
