package de.lanvelix.blutdruck_app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Diese Klasse kapselt alle statischen Methoden der SharedPreferences
 * und speichert sie in der Datei "AppSettings".
 */
public class Prefs {

    /**
     * Shared by isFirstRun and setFirstRun. Renaming the key makes every existing install count as
     * a first run again.
     */
    private static final String KEY_FIRST_RUN = "isFirstRun";
    private static final String PREFS_NAME = "AppSettings";

    /**
     * Gibt die SharedPreferences mit dem angegebenen Namen zurück.
     *
     * @param context Der Context, z.B. die Activity.
     * @return Die SharedPreferences mit dem Namen "AppSettings".
     */
    public static SharedPreferences get(Context context) {
        // The application context makes every caller get the same "AppSettings" file, whichever
        // Activity passes in.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Überprüft, ob die App zum ersten Mal gestartet wird.
     *
     * @param context Der Context, z.B. die Activity.
     * @return true, wenn die App zum ersten Mal gestartet wird, andernfalls false.
     */
    public static boolean isFirstRun(Context context) {
        // The default is true, so a missing key (a fresh install or cleared data) counts as a
        // first run until false is stored.
        return get(context).getBoolean(KEY_FIRST_RUN, true);
    }

    /**
     * Setzt den Wert, ob die App zum ersten Mal gestartet wird.
     *
     * @param context       Der Context, z.B. die Activity.
     * @param isFirstRun    true, wenn die App zum ersten Mal gestartet wird, andernfalls false.
     */
    public static void setFirstRun(Context context, boolean isFirstRun) {
        get(context).edit().putBoolean(KEY_FIRST_RUN, isFirstRun).apply();
    }
}
