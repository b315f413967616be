package de.lanvelix.blutdruck_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;

/**
 * Starts the app in Robolectric, its host here: the launcher intent of the manifest opens
 * MainActivity, which is brought to resumed, and what the screen shows is printed. This is the
 * README's start command, not a test; the test run does not pick it up.
 */
public class AppStart extends AppTestBase {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        System.out.println("Bildschirm: " + main.getLocalClassName() + " (" + main.getLifecycle().getCurrentState() + ")");
        System.out.println(text(main, R.id.texttitel));
        System.out.println(text(main, R.id.textversion));
        for (int button : new int[] {R.id.button1, R.id.button1a, R.id.button2, R.id.button3, R.id.button4}) {
            System.out.println("[" + text(main, button) + "]");
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started != null) {
            System.out.println("Beim ersten Start darüber geöffnet: " + started.getComponent().getShortClassName());
        }
    }
}
