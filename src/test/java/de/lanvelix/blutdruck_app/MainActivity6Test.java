/*
 * Tests the info screen, reached on first run and from three menu entries. Each shows a heading in
 * textView and an HTML page in the WebView. button2 closes it, and it starts the settings screen
 * only after the first-run info.
 */
package de.lanvelix.blutdruck_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class MainActivity6Test extends AppTestBase {

    /**
     * Returns the HTML last passed to loadDataWithBaseURL, read from the WebView's shadow.
     */
    private static String page(MainActivity6 info) {
        return shadowOf((WebView) info.findViewById(R.id.infoWebView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Builds the info screen from the intent the menu entry started on the main screen.
     */
    private MainActivity6 openFromMenu(int entry) {
        MainActivity main = startApp(false);
        clickMenuEntry(main, entry);
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity6.class, started).setup().get();
    }

    @Test
    public void firstRunShowsTheFirstStartInfoAndClosesToTheSettings() {
        MainActivity main = startApp(true);
        Intent started = shadowOf(main).getNextStartedActivity();
        MainActivity6 info = Robolectric.buildActivity(MainActivity6.class, started).setup().get();
        assertEquals("INFORMATIONEN zum Ersten Start der Blutdruck-App", text(info, R.id.textView));
        assertTrue(page(info).contains("Mit der Blutdruck-App erfasst du Blutdruck"));

        // After the first-run info, closing leads on to the settings screen.
        info.findViewById(R.id.button2).performClick();
        assertEquals(MainActivity1.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void appInfoShowsTheTextWithTheDeviceDataAndClosesBack() {
        MainActivity6 info = openFromMenu(R.id.popup_help);
        assertEquals("Informationen zur Blutdruck-App", text(info, R.id.textView));
        String page = page(info);
        assertTrue(page.contains("background-color:#7D5260;color:#FFFFFF;"));
        assertTrue(page.contains("Gerätedaten:"));
        assertTrue(page.contains("Typ: Smartphone<br>Name: "));
        assertTrue(page.contains("Android-OS: 15"));
        assertTrue(page.contains("Displaybreite in dp: 320"));

        info.findViewById(R.id.button2).performClick();
        // From the menu, closing starts nothing and only finishes this screen.
        assertNull(shadowOf(info).getNextStartedActivity());
        assertTrue(info.isFinishing());
    }

    @Test
    public void impressumAndVersionInfoShowTheirHeadingsAndTexts() {
        MainActivity6 impressum = openFromMenu(R.id.popup_info);
        assertEquals("Impressum", text(impressum, R.id.textView));
        assertTrue(page(impressum).contains("by appautor 2025"));

        MainActivity6 version = openFromMenu(R.id.popup_versionsinfo);
        assertEquals("Versions-Infos", text(version, R.id.textView));
        assertTrue(page(version).contains("Version 2.1.2"));
    }
}
