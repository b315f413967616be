/*
 * Runs the app's start screen: it measures the device, fills shared static fields, and sends
 * button and menu taps on to the other activities. onCreate first calls checkDeviceType, which
 * sets geraet, versionName, layout_2 and the screen figures and fixes the orientation. It then
 * builds the header text from those values, installs the toolbar and the insets padding, and makes
 * sure the data folder exists through pruefenQuell. The static path fields hold the folder and
 * file names that EinlesenDS and EinlesenDSF join to find their CSV files. The toolbar's overflow
 * item opens a popup menu; its width is computed from the widest title and applied through
 * reflection.
 */
package de.lanvelix.blutdruck_app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jaredrummler.android.device.DeviceName;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MainActivity extends AppCompatActivity {
    // Datenfelder
    private static final String TAG = "UninstallTest";
    private static final String TAG1 = "MAIN";
    private static final int REQUEST_WRITE_STORAGE = 1;
    private static final int REQUEST_UNINSTALL = 1001;
    /**
     * The public static fields below are process-wide state written by checkDeviceType and
     * onCreate; they keep their defaults (empty strings, 0 or null) until this activity has been
     * created once in the process.
     */
    public static String geraet="";
    public static int screenWidth=0;
    public static int screenWidthDp=0;
    public static int screenHeight=0;
    public static int density=0;
    public static String aufloesung="";
    public static String displaydp="";
    public static String dpi="";
    public static int dp=0;
    public static String smallestDp;
    public static String version = "";
    public static String versionName;
    public static String geraeteName;
    public static String androidOS;
    /**
     * Null until checkDeviceType runs; after that it is true for a tablet (smallest width of at
     * least 600 dp) and false otherwise.
     */
    public static Boolean isCheck = null;
    /**
     * Set to true only on first run, just before the info screen starts; nothing in this class
     * resets it.
     */
    public static Boolean isSetting = null;
    public static String layout_2;
    /**
     * This is the base of all data paths; the fields below are built by plain string
     * concatenation, so each part starts with a slash and has none at the end.
     */
    public static String sourceFileOrt = "/storage/emulated/0/Android/data/de.lanvelix.blutdruck_app/files";

    public static String sourceFilePfad = "/Blutdruck";
    /**
     * Evaluated once at class initialization, in textual order, giving .../files/Blutdruck; a
     * later change to sourceFileOrt or sourceFilePfad reaches this field only when pruefenQuell
     * recomputes it, and never reaches the fields after it.
     */
    public static String sourceFilePath = sourceFileOrt+sourceFilePfad;
    /**
     * Copy folder next to the data folder, for example .../files/Blutdruck-Kopie.
     */
    public static String destFilePath = sourceFilePath + "-Kopie";
    public static String sourceFileName = "/blutdruck.csv";
    public static String fileNameFilter = "/filter.csv";
    public static String fileNameSort = "/blutdruck_millis.csv";
    /**
     * Appends to the file name with its leading slash, giving /blutdruck.csv-kopie, so ziel ends
     * in Blutdruck-Kopie/blutdruck.csv-kopie.
     */
    public static String destFileName = sourceFileName + "-kopie";
    /**
     * Full path of the main CSV, .../files/Blutdruck/blutdruck.csv.
     */
    public static String quelle = sourceFilePath + sourceFileName;
    public static String ziel = destFilePath + destFileName;

    /**
     * Full path of blutdruck_millis.csv inside the data folder.
     */
    public static String sortiert = sourceFilePath + fileNameSort ;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Gerät erkennen
        checkDeviceType();
        Log.d("Gerät", "ist ein " + MainActivity.geraet);

        // checkDeviceType has already run above, before super.onCreate, so geraet and versionName
        // are set by the time the version text is built below.
        super.onCreate(savedInstanceState);
        // Lets content draw behind the status and navigation bars; the insets listener further
        // down pads the root view so the layout is not covered.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);

        // Prüfen ob Erststart und ggf. Infos zeigen
        boolean isFirstRun = Prefs.isFirstRun(this);
        Log.d(TAG1, "onCreate - isFirstRun = " + isFirstRun);
        // On first run the info screen opens on top of this one with the zeige_infos extra, and
        // onCreate still carries on, so this screen is ready when the user comes back.
        if (isFirstRun) {
            isSetting = true;
            Intent intent = new Intent(MainActivity.this, MainActivity6.class);
            intent.putExtra("zeige_infos", true);
            startActivity(intent);
        }

        // Textfelder befüllen
        TextView textView = findViewById(R.id.texttitel);
        TextView versionView = findViewById(R.id.textversion);
        // Depends on versionName and geraet from checkDeviceType; without that call the text would
        // show null and an empty device name.
        version = "blutdruck-app "+ (char) 169 +" by appautor 2025 - Version " + versionName + " auf " + geraet ;
        textView.setText("B L U T D R U C K - APP");
        versionView.setText(version);

        // Schrift wählen und einstellen
        Typeface century_gothic_font = Typeface.createFromAsset(getAssets(), "fonts/century_gothic.ttf");
        textView.setTypeface(century_gothic_font);
        // The two-argument call sets the typeface again with the bold style, so the call above it
        // has no lasting effect.
        textView.setTypeface(century_gothic_font, Typeface.BOLD); // Fett machen
        textView.setText("B L U T D R U C K - APP"); // Aktualisieren, falls nötig
        versionView.setTypeface(century_gothic_font);
        versionView.setText(version); // Aktualisieren, falls nötig

        // Toolbar als ActionBar setzen
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which returns the toolbar only after it has been
        // installed as the action bar.
        setSupportActionBar(toolbar);
        // Titel in der ActionBar deaktivieren
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);}

        // App im Hellen Design starten
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Turns the system bar insets into padding on the root view with id main, then passes the
        // insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Prüfen ob App Quellpfad vorhanden ist und wenn nicht erstellen
        pruefenQuell();

        // Each button opens another screen; button1a and button2 both open MainActivity3 and
        // differ only in the pickerStarten extra.
        Button erfass_button = findViewById(R.id.button1);
        Button aend_button = findViewById(R.id.button1a);
        Button ausw_button = findViewById(R.id.button2);
        Button grafik_button = findViewById(R.id.button3);
        Button ende_button = findViewById(R.id.button4);

        erfass_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent nextScreen = new Intent(MainActivity.this, MainActivity2.class);
                startActivity(nextScreen);
            }
        });
        aend_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent nextScreen = new Intent(MainActivity.this, MainActivity3.class);
                // Tells MainActivity3 to start its picker; the evaluate button opens the same
                // activity without this extra.
                nextScreen.putExtra("pickerStarten",true);
                startActivity(nextScreen);
            }
        });
        ausw_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent nextScreen = new Intent(MainActivity.this, MainActivity3.class);
                startActivity(nextScreen);
            }
        });
        grafik_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent nextScreen = new Intent(MainActivity.this, MainActivity4.class);
                startActivity(nextScreen);
            }
        });
        ende_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes this activity and removes its task from the recent-apps list.
                finishAndRemoveTask();
            }
        });
    }

    // Neuen Quellorder anlegen, wenn noch nicht vorhanden
    public void pruefenQuell()
    {
        // Rebuilds the path from its two parts on every call, so a changed sourceFileOrt or
        // sourceFilePfad takes effect here; quelle, ziel and the other derived fields are not
        // rebuilt.
        sourceFilePath = sourceFileOrt+sourceFilePfad;
        Log.d("MyDir", "SourceFilePath = " + sourceFilePath);
        // Prüfen, ob Quellverzeichnis bereits vorhanden
        File appdir = new File(sourceFilePath);
        if (appdir.exists()) {
            Log.d("MainActivity", "Ordner exisitiert: " + sourceFilePath);
        } else {
            // Creates the folder together with any parent folders that are missing.
            appdir.mkdirs();
            Log.d("MainActivity", "Ordner wurde neu erstellt: " + sourceFilePath);
        }
    }

    // Erzeugt das Toolbar-Menü
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the toolbar items, including action_more, which onOptionsItemSelected handles;
        // returning true makes the menu visible.
        getMenuInflater().inflate(R.menu.custom_toolbar_menu, menu);
        Log.d("Menü", "onCraeteOptionsMenu ist aktiv!");
        return true;
    }

    /**
     * Uses the same 600 dp smallest-width limit as DeviceUtil.isTablet, so every width of 600 or
     * more gets sensor rotation and a layout label of sw600dp or sw720dp.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().smallestScreenWidthDp >= 600);
    }

    private void checkDeviceType() {
        // Überprüft, ob auf Smartphone oder Tablet gestartet wird
        Configuration config = getResources().getConfiguration();

        // Kleinste Breite des Bildschirms in dp
        int smallestScreenWidthDp = config.smallestScreenWidthDp;
        // Stores the smallest width, which does not change on rotation; dp below uses the current
        // pixel width instead.
        screenWidthDp = smallestScreenWidthDp;

        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        // Fills in the metrics of the default display; widthPixels follows the current
        // orientation.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The density factor shown is cut to a whole number (2.625 becomes 2), while dp uses the
        // exact factor, so a 1080 px wide screen gives dp = 411.
        density = (int) metrics.density;
        dp = (int) (screenWidth / metrics.density);
        // This is the only place that sets the version shown in the header, so it stays null until
        // checkDeviceType has run.
        versionName = "2.1.2";
        // Readable device name from the device-name library, kept for other screens together with
        // androidOS.
        geraeteName = DeviceName.getDeviceName();
        androidOS = Build.VERSION.RELEASE;

        // Layout-Bezeichnung nach kleinster Bildschirmbreite
        if (screenWidthDp >= 720 && screenWidthDp <= 1000) {
            layout_2 = "sw720dp";
        }
        else
        if (screenWidthDp >= 600) {
            layout_2 = "sw600dp";
        }
        else
        if (screenWidthDp >= 400) {
            layout_2 = "sw400dp";
        }
        else {
            layout_2 = "standard";
        }

        // Both branches build the same four text fields; they differ in isCheck, geraet and
        // orientation, where a tablet follows the sensor and a phone stays in portrait.
        if (isTablet(this)) {
            // Tablet-spezifische Logik
            isCheck = true;
            geraet = "Tablet";
            aufloesung = "Auflösung: "+ screenWidth + "x" + screenHeight;
            displaydp = "Displaybreite in dp: "+ dp;
            dpi = "Display-Pixeldichte (dpi): "+ density;
            smallestDp = "Kleinste Screenbreite = "+ screenWidthDp;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            // Smartphone-spezifische Logik
            isCheck = false;
            geraet = "Smartphone";
            aufloesung = "Auflösung: "+ screenWidth + "x" + screenHeight;
            displaydp = "Displaybreite in dp: "+ dp;
            dpi = "Display-Pixeldichte (dpi): "+ density;
            smallestDp = "Kleinste Screenbreite = "+ screenWidthDp;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Protokollierung
        Log.d("LAYOUT_CHECK", "kleinste Bildschirmbreite: " + screenWidthDp + "dp");
        Log.d("LAYOUT_CHECK", "Layout: " + layout_2);
        Log.d("Rechnung", screenWidth + " Pixel sind " + dp + "dp");
        Log.d("Gerät", geraet + " erkannt. isCheck = " + isCheck);
    }

    // Callback, damit die Menü-Icons angeklickt werden können
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar serves as the popup's anchor; only action_more is handled here, and every
        // other item goes to the superclass.
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Zeigt das Popup-Menü an der Toolbar
        if (item.getItemId() == R.id.action_more) {
            Log.d("Menü", "action_more geklickt!");
            showPopupMenu(toolbar);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Methode, um das PopupMenu anzuzeigen
    @SuppressLint("RestrictedApi")
    private void showPopupMenu(View anchorView) {
        // Wrapping the context applies the CustomPopupMenu style to the popup, and Gravity.END
        // aligns it to the end edge of the anchor.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.CustomPopupMenu);
        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, anchorView, Gravity.END); // direkt mit Align erstellen

        // Inflate das Menü
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popupMenu.getMenu());

        // Berechne die Breite der Menüeinträge und setze dann die Breite des PopupMenus
        Menu menu = popupMenu.getMenu();
        // One pixel size is used both to measure and to size the title spans, so the computed
        // width fits the text as drawn.
        final int textSizeInPixels = getResources().getDimensionPixelSize(R.dimen.menu_text_size);
        int maxTextWidth = 0;

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // A menu item without a title would throw a NullPointerException here.
            String title = item.getTitle().toString();

            // Vorab berechneten Pixel-Textgröße für Berechnung Popup-Breite verwenden
            Paint paint = new Paint();
            paint.setTextSize(textSizeInPixels);
            // Keeps the width in pixels of the widest title seen so far.
            maxTextWidth = Math.max(maxTextWidth, (int) paint.measureText(title));

            // Setze die Textgröße
            SpannableString spannableString = new SpannableString(title);
            // This AbsoluteSizeSpan constructor reads the size as pixels, which matches the
            // measurement above.
            spannableString.setSpan(new AbsoluteSizeSpan(textSizeInPixels), 0, spannableString.length(), 0);
            item.setTitle(spannableString);
        }

        // Setze die Breite des PopupMenus
        int extraPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int popupWidth = maxTextWidth + extraPadding;
        // Binde die Klick-Listener
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Log.d("Menü", "item vom popup_menu geklickt!");
                int id = item.getItemId();

                if (id == R.id.popup_settings) {
                    Toast.makeText(getApplicationContext(), "Einstellungen gewählt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity1.class);
                    menuSettings.putExtra("zeige_settings", true);
                    startActivity(menuSettings);
                    return true;
                }
                if (id == R.id.popup_erfassen) {
                    Toast.makeText(getApplicationContext(), "Erfassen geklickt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity2.class);
                    startActivity(menuSettings);
                    return true;
                }
                if (id == R.id.popup_aendern) {
                    Toast.makeText(getApplicationContext(), "Ändern geklickt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity3.class);
                    menuSettings.putExtra("pickerStarten",true);
                    startActivity(menuSettings);
                    return true;
                }
                if (id == R.id.popup_auswerten) {
                    Toast.makeText(getApplicationContext(), "Auswerten geklickt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity3.class);
                    startActivity(menuSettings);
                    return true;
                }
                if (id == R.id.popup_grafik) {
                    Toast.makeText(getApplicationContext(), "Grafik geklickt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity4.class);
                    startActivity(menuSettings);
                    return true;
                }
                if (id == R.id.popup_save) {
                    Toast.makeText(getApplicationContext(), "Backup / Restore gewählt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity5.class);
                    startActivity(menuSettings);
                    return true;
                }
                if (id == R.id.popup_help) {
                    Toast.makeText(getApplicationContext(), "Infos zur App gewählt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity6.class);
                    menuSettings.putExtra("zeige_infos", true);
                    startActivity(menuSettings);
                    return true;
                }
                if (id == R.id.popup_info) {
                    Toast.makeText(getApplicationContext(), "Impressum gewählt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity6.class);
                    menuSettings.putExtra("zeige_impressum", true);
                    startActivity(menuSettings);
                    return true;
                }
                // Exit ends the task in the same way as the exit button on the main screen.
                if (id == R.id.popup_exit) {
                    // App beenden
                    finishAndRemoveTask();
                    return true;
                }
                else if (id == R.id.popup_versionsinfo) {
                    Toast.makeText(getApplicationContext(), "Versions-Info gewählt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity6.class);
                    menuSettings.putExtra("zeige_versionsinfo", true);
                    startActivity(menuSettings);
                    return true;
                }

                else if (id == R.id.popup_deinstall) {
                    // Asks for confirmation first; only the positive button calls tryUninstall,
                    // and the negative button just closes the dialog.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("App deinstallieren")
                            .setMessage("Möchten Sie die App wirklich deinstallieren? Alle Daten und Dateien werden gelöscht.")
                            .setPositiveButton("Ja, deinstallieren", (dialog, which) -> tryUninstall())
                            .setNegativeButton("Abbrechen", null)
                            .show();
                    return true;
                }

                else if (id == R.id.popup_zusaetzeOnOff) {
                    Toast.makeText(getApplicationContext(), "Zusätze aktivieren/deaktivieren gewählt", Toast.LENGTH_SHORT).show();
                    Intent menuSettings = new Intent(MainActivity.this, MainActivity1.class);
                    menuSettings.putExtra("zeige_ZusatzOnOff", true);
                    startActivity(menuSettings);
                }

                // Reached by the Zusätze branch and by any id that matched nothing, so every click
                // counts as handled.
                return true;
            }
        });
        // The popup is shown before the width is changed through reflection below.
        popupMenu.show();

        // Setze die Breite des Popup-Menüs über Reflection
        try {
            // Reads the private mPopup field of the platform PopupMenu to reach its helper, which
            // has setWidth; any failure in this lookup or call is caught below and the popup keeps
            // its default width.
            @SuppressLint("DiscouragedPrivateApi") Field mPopupField = popupMenu.getClass().getDeclaredField("mPopup");
            mPopupField.setAccessible(true);
            Object menuPopupHelper = mPopupField.get(popupMenu);
            // Skips the width call when the helper is not set.
            if (menuPopupHelper != null) {
                Method setWidthMethod = menuPopupHelper.getClass().getMethod("setWidth", int.class);
                setWidthMethod.invoke(menuPopupHelper, popupWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system app-details screen for this package instead of uninstalling directly; the
     * user completes the removal there.
     */
    private void tryUninstall() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Toast.makeText(this, "Bitte App hier manuell deinstallieren.", Toast.LENGTH_LONG).show();
    }
}
