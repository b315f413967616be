/*
 * Runs the settings screen of the blood-pressure app, where the user reviews or resets two
 * optional extra criteria, body height and gender. onCreate wires the views, fills them from small
 * text files in the app's external Settings folder and installs an insets listener. That listener
 * also handles the first start, the intent flags and font setup, so it must run after the view
 * fields below are assigned. Resetting runs zusaetze, deleteAll and editAllSettings in that order,
 * and the save button then validates, writes the four files and returns to MainActivity. Gender
 * goes to SharedPreferences "AppPrefs", the extra-criteria switch to "app_prefs" and the first-run
 * flag to "AppSettings".
 */
package de.lanvelix.blutdruck_app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class MainActivity1 extends AppCompatActivity {
    /**
     * The view references are static and are reassigned each time onCreate runs, so they point at
     * the most recently created instance's layout; names differing only in case
     * (speicherOrt/speicherort, zusatzK1/zusatzk1) pair a label TextView with its value field.
     */
    public static TextView infoText;
    public static TextView speicherOrt;
    public static TextView speicherort;
    public static TextView zusatzK1;
    public static EditText zusatzk1;
    public static TextView zusatzK2;
    public static EditText zusatzk2;
    public static TextView textGeschlecht;
    public static Spinner allSex;
    public static TextView textGroesse;
    public static EditText groesse;
    /**
     * Set in onCreate to the Spinner's own string form, not to a selected item; only the item
     * listener installed in prepareAllFieldsForEditing replaces it with a real gender label.
     */
    public static String geschlecht;
    public static String istFrau;
    public static String istMann;
    public static boolean frau;
    public static boolean mann;
    public static String zentimeter;
    public static String gewicht =("0");
    public static String sourceFileOrt = ("/storage/emulated/0/Android/data");
    public static String sourceFilePfad = ("/de.lanvelix.blutdruck_app/files/Settings");
    /**
     * Spelled out, this is "/storage/emulated/0/Android/data" +
     * "/de.lanvelix.blutdruck_app/files/Settings". The file methods build their folder from
     * getExternalFilesDir(null) instead.
     */
    public static String sourceFilePath = sourceFileOrt + sourceFilePfad;
    public static String textzusatzk1;
    public static String textzusatzk2;
    /**
     * Each setting lives in its own one-line file under getExternalFilesDir(null)/Settings;
     * readFromFileN reads only the first line, and writeToFileN overwrites the whole file.
     */
    public static String fileName1 = ("user_text_zk1.txt");
    public static String fileName2 = ("user_text_zk2.txt");
    public static String fileName3 = ("user_text_geschlecht.txt");
    public static String fileName5 = ("user_text_zenti.txt");
    public Button editButton;
    public Button saveButton;
    public Button endButton;
    public Button showButton;
    private static final String TAG1= "MAIN";
    private static final int DIRECTORY_REQUEST_CODE = 1001;
    /**
     * isEditMode is true from editAllSettings until a successful save, and while it is true
     * zeigeSettings does nothing, so the read-only view cannot overwrite an edit in progress.
     */
    private boolean isInputValid = false;
    private boolean isEditMode = false;
    /**
     * Mirrors the last validateAllInputs result and is logged when save is pressed; the save
     * decision itself uses the method's return value.
     */
    private boolean isValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ausrichtung festlegen
        DeviceUtil.setOrientation(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main1);


        // Spinner For & ViewAdapter konfigurieren
        allSex = findViewById(R.id.spinnerGeschlecht);
        Log.d("DEBUG", "Spinner allSex ist: " + allSex);
        // String.valueOf on the Spinner yields the object's toString text, for example a class
        // name with a hash, not a gender label.
        geschlecht = String.valueOf(allSex);
        Log.d("DEBUG", "geschlecht von allSex ist: " + geschlecht);
        // Spinner labels come from the textSexAll array resource; the same adapter is used later
        // to find the stored gender's position.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.textSexAll,
                R.layout.spinner_item);

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        allSex.setAdapter(adapter);


        // Aktiviert vollflächige App-Darstellung ohne Hindernisse wie Statusleiste, Navigationsleiste
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // Padding the root by the system bar insets keeps content out from under the status
            // and navigation bars once edge-to-edge is enabled.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            // The geraet string is built from MainActivity's screen fields, for example
            // "Smartphone 1080/2340 mit 411 dp Breite" if those fields hold 1080, 2340 and 411;
            // tablets may rotate freely, phones stay portrait.
            if (MainActivity.isTablet(this)) {
                MainActivity.geraet = ("Tablet " + MainActivity.screenWidth + "/" + MainActivity.screenHeight + " mit " + MainActivity.dp + " dp Breite");
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                MainActivity.geraet = ("Smartphone " + MainActivity.screenWidth + "/" + MainActivity.screenHeight + " mit " + MainActivity.dp + " dp Breite");
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Geschlecht aus SharedPreferences laden und Spinner setzen
            SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
            // An empty default means no gender was ever chosen, and then the spinner keeps its
            // first item; otherwise getPosition looks up the stored label among the adapter's
            // items.
            String savedGender = prefs.getString("geschlecht", "");
            if (!savedGender.isEmpty()) {
                int position = adapter.getPosition(savedGender);
                allSex.setSelection(position);
            }

            // Prüfen, ob die App zum ersten Mal gestartet wird
            final String PREFS_NAME = "AppSettings";
            final String KEY_FIRST_RUN = "isFirstRun";
            SharedPreferences prefs1 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // The log shows Prefs' own view of the first-run state, while the branch below reads
            // the AppSettings key directly; completeSetupAndGoHome later clears the flag again
            // through Prefs.
            Log.d(TAG1, "onCreate - isFirstRun = " + Prefs.isFirstRun(this));

            // Beim ersten Start:
            if (prefs1.getBoolean(KEY_FIRST_RUN, true)) {
                // On the first start the dialog from zusaetze is only shown, not awaited:
                // deleteAll and editAllSettings run at once, so the fields are already cleared and
                // editable when the user answers.
                Toast.makeText(getApplicationContext(),"App erstmals gestartet. Bitte die Settings ändern!", Toast.LENGTH_LONG).show();
                zusaetze();
                deleteAll();
                editAllSettings();
                // The flag is cleared right away, so the first-run branch does not run again even
                // if the insets listener fires again or the user leaves without saving.
                prefs1.edit().putBoolean(KEY_FIRST_RUN, false).apply(); // Nur einmal
            }

            // The title font is loaded from assets on each call of this listener.
            TextView texttitel = findViewById(R.id.texttitel);
            TextView textversion = findViewById(R.id.textversion);

            Typeface century_gothic = Typeface.createFromAsset(getAssets(), "fonts/century_gothic.ttf");
            texttitel.setTypeface(century_gothic);
            texttitel.setTypeface(century_gothic, Typeface.BOLD);
            texttitel.setText("B L U T D R U C K - APP");

            textversion.setTypeface(century_gothic);
            textversion.setText(MainActivity.version);

            // Flags aus dem Intent prüfen
            if (getIntent().getBooleanExtra("zeige_settings", false)) {
                // The zeige_settings extra opens the read-only view of the stored values;
                // zeigeSettings returns at once if editing is active.
                zeigeSettings();
            }
            // The zeige_ZusatzOnOff extra asks only whether extra criteria are recorded, so the
            // save button is hidden because no fields are edited on this path.
            if (getIntent().getBooleanExtra("zeige_ZusatzOnOff", false)) {
                zusaetzeOnOff();
                // saveButton is usable here because the listener is called when insets are
                // dispatched, after onCreate has assigned the button.
                saveButton.setVisibility(View.INVISIBLE);
            }
            // Editor-action listeners are attached on each insets pass; setting them again
            // replaces the earlier ones.
            setupEnterKeyNavigation();
            // Returning the insets unchanged leaves them available to child views.
            return insets;
        });
        // These fields are assigned synchronously in onCreate, before the insets listener first
        // runs, and all start hidden until a mode makes them visible.
        infoText = findViewById(R.id.textView1);
        speicherOrt = findViewById(R.id.textView2);
        speicherort = findViewById(R.id.ortTextView);
        zusatzK1 = findViewById(R.id.textView5);
        zusatzk1 = findViewById(R.id.zk1TextView);
        zusatzK2 = findViewById(R.id.textView6);
        zusatzk2 = findViewById(R.id.zk2TextView);
        textGeschlecht = findViewById(R.id.textGeschlecht);
        textGroesse = findViewById(R.id.textGroesse);
        groesse = findViewById(R.id.editTextNumberGroesse);

        infoText.setVisibility(View.INVISIBLE);
        speicherOrt.setVisibility(View.INVISIBLE);
        speicherort.setVisibility(View.INVISIBLE);
        zusatzK1.setVisibility(View.INVISIBLE);
        zusatzk1.setVisibility(View.INVISIBLE);
        zusatzK2.setVisibility(View.INVISIBLE);
        zusatzk2.setVisibility(View.INVISIBLE);
        textGroesse.setVisibility(View.INVISIBLE);
        groesse.setVisibility(View.INVISIBLE);
        textGeschlecht.setVisibility(View.INVISIBLE);

        // Text loaded here is replaced if editAllSettings runs, because prepareAllFieldsForEditing
        // clears the three edit fields.
        String textKriterium1 = (readFromFile1());
        zusatzk1.setText(textKriterium1);
        String textKriterium2 = (readFromFile2());
        zusatzk2.setText(textKriterium2);
        String textgeschlecht = (readFromFile3());
        textGeschlecht.setText(textgeschlecht);
        String textzentimeter = (readFromFile5());
        groesse.setText(textzentimeter);

        // ============================
        // ===  Buttons              ==
        // ============================
        editButton = findViewById(R.id.button14);
        saveButton = findViewById(R.id.button15);
        endButton = findViewById(R.id.button16);

        // The edit button always asks for confirmation first, since confirming deletes every
        // stored setting and the measurement files.
        editButton.setOnClickListener(v -> frage());
        endButton.setOnClickListener(v -> finish());
    }

    // ===============================
    // ===  Eingabe Weiterspringen ===
    // === mittels ENTER- und      ===
    // === nach unten Pfeiltasten  ===
    // ===============================
    private void setupEnterKeyNavigation() {
        // One listener serves all fields: Next, Done or a hardware Enter key-down moves focus to
        // the nearest focusable view below and consumes the event.
        TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                            event.getAction() == KeyEvent.ACTION_DOWN)) {

                // Nach unten navigieren mit Pfeil oder ENTER
                View nextView = v.focusSearch(View.FOCUS_DOWN);
                // focusSearch returns null when no view lies below, and then the event is still
                // consumed but focus stays put.
                if (nextView != null) {
                    nextView.requestFocus();
                }
                return true;
            }
            return false;
        };

        // IDs not found in this activity's layout give null from findViewById and are skipped by
        // the null check below.
        int[] editTextIds = {
                R.id.editTextNumberSys,     // Systolisch
                R.id.editTextNumberDia,      // Diastolisch
                R.id.editTextNumberPuls,     // Puls
                R.id.editTextNumberGewicht  // Gewicht
        };

        for (int id : editTextIds) {
            EditText editText = findViewById(id);
            if (editText != null) {
                editText.setOnEditorActionListener(onEditorActionListener);
            }
        }
    }

    // ==========================================
    // ===  Voreinstellungen im App-Fenster   ===
    // ==========================================
    private void zeigeSettings() {
        // Shows the stored values read-only, in yellow and disabled, and hides the spinner so
        // gender appears only as text.
        Log.d("ZEIGE_DEBUG", "Bin in zeigeSettings()");
        if (isEditMode) return;
                // Alle Views der ActivityMain1 sichtbar machen
                infoText.setText("Voreinstellungen");
                infoText.setVisibility(View.VISIBLE);

                speicherOrt.setVisibility(View.VISIBLE);
                // Shows the path from MainActivity.sourceFilePath, not this class's own
                // sourceFilePath field.
                speicherort.setText(MainActivity.sourceFilePath);
                speicherort.setVisibility(View.VISIBLE);

                zusatzK1.setVisibility(View.VISIBLE);
                zusatzk1.setVisibility(View.VISIBLE);
                // Disabled fields can still be seen but not edited; prepareAllFieldsForEditing
                // enables them again.
                zusatzk1.setEnabled(false);// Feld deaktiviert
                zusatzk1.setTextColor(Color.YELLOW);

                zusatzK2.setVisibility(View.VISIBLE);
                zusatzk2.setVisibility(View.VISIBLE);
                zusatzk2.setEnabled(false);
                zusatzk2.setTextColor(Color.YELLOW);

                textGroesse.setVisibility(View.VISIBLE);
                groesse.setVisibility(View.VISIBLE);
                groesse.setEnabled(false);
                groesse.setTextColor(Color.YELLOW);

                // ===========================
                // ===  Spinner            ===
                // ===========================
                textGeschlecht.setVisibility(View.VISIBLE);
                Spinner spinner = findViewById(R.id.spinnerGeschlecht);
                Log.d("DEBUG", "Spinner ist: " + spinner);
                // GONE removes the spinner from layout, unlike INVISIBLE, which keeps its space.
                spinner.setVisibility(View.GONE); // Spinner ausblenden

                TextView textViewAllSex = findViewById(R.id.textViewAllSex);
                textViewAllSex.setVisibility(View.INVISIBLE);

                // Auswahl übernehmen
                String selected = spinner.getSelectedItem().toString();
                textViewAllSex.setText(selected);

                // Speicher-Button unsichtbar machen und Ändern-Modus ausschalten
                isEditMode = false;
                saveButton.setVisibility(View.INVISIBLE);

    }
    // ==========================================
    // ===  Finde heraus ob Ändern/Entfernen  ===
    // ==========================================
    public void frage() {
        // Hides the value fields before the dialog; the title text keeps its visibility.
        speicherOrt.setVisibility(View.INVISIBLE);
        speicherort.setVisibility(View.INVISIBLE);
        zusatzK1.setVisibility(View.INVISIBLE);
        zusatzk1.setVisibility(View.INVISIBLE);
        zusatzK2.setVisibility(View.INVISIBLE);
        zusatzk2.setVisibility(View.INVISIBLE);
        textGroesse.setVisibility(View.INVISIBLE);
        groesse.setVisibility(View.INVISIBLE);
        textGeschlecht.setVisibility(View.INVISIBLE);
        TextView textViewAllSex = findViewById(R.id.textViewAllSex);
        textViewAllSex.setVisibility(View.INVISIBLE);
        // "NEIN" dismisses with a null listener, so the fields stay hidden and nothing is deleted.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alle Einstellungen zurücksetzen?")
                .setMessage("Alle Daten werden gelöscht!")
                .setPositiveButton("JA", (dialog, which) -> {
                    Log.d("ZEIGE_DEBUG", "Bin in Dialog Ändern - frage");
                    // The order matters: zusaetze only shows its dialog, deleteAll removes files
                    // and hides views, and editAllSettings then shows and clears the fields, so
                    // the question dialog appears over an empty edit form.
                    zusaetze();
                    deleteAll();
                    Log.d("ZEIGE_DEBUG","Komme von deleteAll()");
                    editAllSettings();
                    Log.d("ZEIGE_DEBUG","Komme von editAllSettings()");
                })
                .setNegativeButton("NEIN", null).show();
    }

    // ===================================
    // ===  Textwerte wurden geändert  ===
    // ===================================
    private void writeToFile1(String text) {
        // getExternalFilesDir(null) is the app-specific external folder; the Settings subfolder is
        // created on demand, and mkdirs' result is ignored, so a failed create shows up as an
        // IOException from FileWriter.
        try {
            // 1. Pfad festlegen: Android/data/.../files/Settings
            File directory = new File(getExternalFilesDir(null), "Settings"); // Name des Unterordners

            // 2. Ordner erstellen, falls er nicht existiert
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // 3. Datei im Ordner vorbereiten
            File userFile = new File(directory, fileName1);

            // 4. In Datei schreiben
            FileWriter writer = new FileWriter(userFile);
            // FileWriter without the append flag truncates, so the file holds exactly the text
            // passed in, for example the trimmed criterion 1 label.
            writer.write(text);
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as writeToFile1, but for criterion 2 in fileName2.
     */
    private void writeToFile2(String text) {
        try {
            // 1. Pfad festlegen: Android/data/.../files/Settings
            File directory = new File(getExternalFilesDir(null), "Settings"); // Name des Unterordners

            // 2. Ordner erstellen, falls er nicht existiert
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // 3. Datei im Ordner vorbereiten
            File userFile = new File(directory, fileName2);

            // 4. In Datei schreiben
            FileWriter writer = new FileWriter(userFile);
            writer.write(text);
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps, for the gender label in fileName3.
     */
    private void writeToFile3(String text) {
        try {
            // 1. Pfad festlegen: Android/data/.../files/Settings
            File directory = new File(getExternalFilesDir(null), "Settings"); // Name des Unterordners

            // 2. Ordner erstellen, falls er nicht existiert
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // 3. Datei im Ordner vorbereiten
            File userFile = new File(directory, fileName3);

            // 4. In Datei schreiben
            FileWriter writer = new FileWriter(userFile);
            writer.write(text);
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for the height in fileName5, and unlike the other writers it also ends the
     * activity.
     */
    private void writeToFile5(String text) {
        try {
            // 1. Pfad festlegen: Android/data/.../files/Settings
            File directory = new File(getExternalFilesDir(null), "Settings"); // Name des Unterordners

            // 2. Ordner erstellen, falls er nicht existiert
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // 3. Datei im Ordner vorbereiten
            File userFile = new File(directory, fileName5);

            // 4. In Datei schreiben
            FileWriter writer = new FileWriter(userFile);
            writer.write(text);
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Because saveAllData calls this writer last, finish is requested after all four files are
        // written and before completeSetupAndGoHome starts MainActivity.
        finish();
    }

    // ======================================
    // ===  Auslesen Eintragungen Textwert===
    // ===             Kriterium1         ===
    // ======================================
    private String readFromFile1() {
        // Three outcomes: file missing gives the default label "Kriterium 1 ", blank or empty
        // first line gives "keine Angabe", otherwise the first line as stored.
        try {
            File directory = new File(getExternalFilesDir(null), "Settings");
            if (!directory.exists()) directory.mkdirs();

            File file = new File(directory, fileName1);
            if (!file.exists()) return "Kriterium 1 "; // Datei noch nicht erstellt

            BufferedReader reader = new BufferedReader(new FileReader(file));
            // Only one line is read; text after the first line break in the file is ignored.
            String line = reader.readLine(); // Nur erste Zeile
            reader.close();

            // trim only checks for blankness; a non-blank line is returned with its spaces, for
            // example "  Salz " stays "  Salz ".
            if (line == null || line.trim().isEmpty()) {
                return "keine Angabe";
            }

            return line;
        } catch (IOException e) {
            e.printStackTrace();
            return "keine Angabe";
        }
    }

    // ======================================
    // ===  Auslesen Eintragungen Textwert===
    // ===             Kriterium2         ===
    // ======================================
    private String readFromFile2() {
        // Mirrors readFromFile1 for criterion 2, with the missing-file default "Kriterium 2".
        try {
            File directory = new File(getExternalFilesDir(null), "Settings");
            if (!directory.exists()) directory.mkdirs();

            File file = new File(directory, fileName2);
            if (!file.exists()) return "Kriterium 2"; // Datei noch nicht erstellt

            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine(); // Nur erste Zeile
            reader.close();

            if (line == null || line.trim().isEmpty()) {
                return "keine Angabe";
            }

            return line;
        } catch (IOException e) {
            e.printStackTrace();
            return "keine Angabe";
        }
    }

    // ======================================
    // ===     Auslesen Eintragungen     ===
    // ===           Geschlecht           ===
    // ======================================
    private String readFromFile3() {
     // Returns an empty string when the file is missing, blank or unreadable, so the gender label
     // shows nothing instead of a placeholder.
     try {
         File directory = new File(getExternalFilesDir(null), "Settings");
         if (!directory.exists()) directory.mkdirs();

         File file = new File(directory, fileName3);
         if (!file.exists()) return ""; // Datei noch nicht vorhanden

         BufferedReader reader = new BufferedReader(new FileReader(file));
         String line = reader.readLine(); // Erste Zeile lesen
         reader.close();

         if (line == null || line.trim().isEmpty()) {
             return "";
         }

         // Adds the label prefix here, so a stored "w" is shown as "Geschlecht: w"; the file
         // itself holds only the spinner text.
         return "Geschlecht: " + line;
     } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
}
    // ======================================
    // ===     Auslesen Eintragungen      ===
    // ===           Zentimeter            ===
    // ======================================
    private String readFromFile5() {
        // Returns the stored height as text, or an empty string on a missing, blank or unreadable
        // file, which leaves the height field empty.
        try {
            File directory = new File(getExternalFilesDir(null), "Settings");
            if (!directory.exists()) directory.mkdirs();

            File file = new File(directory, fileName5);
            if (!file.exists()) return ""; // Datei noch nicht vorhanden

            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine(); // Erste Zeile lesen
            reader.close();

            if (line == null || line.trim().isEmpty()) {
                return "";
            }

            return line;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
    // ===============================
    // ===  Löschen aller Daten   ===
    // ===============================
    public void deleteAll () {
        // Deletes the measurement source and copy named by MainActivity's path and name fields,
        // then the four settings files, each only if it exists, logging whether each delete
        // worked.
        Log.d("ZEIGE_DEBUG", "Bin in deleteAll()");
        // Path and name come from MainActivity, so this deletes whatever file those fields name
        // when called.
        File source = new File (MainActivity.sourceFilePath, MainActivity.sourceFileName); // Quelle
                    if (source.exists()) {
                        boolean deleted = source.delete();
                        if (deleted) {
                            Log.d("DeleteStatus", "Qelldatei wurde gelöscht!");
                        } else {
                            Log.d("DeleteStatus", "Qelldatei konnte nicht gelöscht werden!");
                        }
                    } else {
                        Log.d("DeleteStatus", "Quelldatei existiert nicht!");
                    }

        // A failed or skipped delete of one file does not stop the rest; each step only logs.
        File copy = new File (MainActivity.destFilePath, MainActivity.destFileName); // Kopie
                    if (copy.exists()) {
                        boolean deleted = copy.delete();
                        if (deleted) {
                            Log.d("DeleteStatus", "Kopiedatei wurde gelöscht!");
                        } else {
                            Log.d("DeleteStatus", "Kopiedatei konnte nicht gelöscht werden!");
                        }
                    } else {
                        Log.d("DeleteStatus", "Kopiedatei existiert nicht!");
                    }

        // The folder is created if missing even though only deletes follow, which keeps the path
        // valid for the file checks below.
        File directory = new File(getExternalFilesDir(null), "Settings"); // Name des Unterordners
        // Ordner erstellen, falls er nicht existiert
        if (!directory.exists()) {directory.mkdirs();}

        // These names must match the writers and readers, otherwise the old values would survive
        // the reset.
        File file1 = new File(directory, fileName1);
        if (file1.exists()) {
            boolean deleted = file1.delete();
            if (deleted) {
                Log.d("DeleteStatus", "Systemdatei 1 wurde gelöscht!");
            } else {
                Log.d("DeleteStatus", "Systemdatei 1 konnte nicht gelöscht werden!");
            }
        } else {
            Log.d("DeleteStatus", "Systemdatei 1 existiert nicht!");
        }

        File file2 = new File(directory, fileName2);
        if (file2.exists()) {
            boolean deleted = file2.delete();
            if (deleted) {
                Log.d("DeleteStatus", "Systemdatei 2 wurde gelöscht!");
            } else {
                Log.d("DeleteStatus", "Systemdatei 2 konnte nicht gelöscht werden!");
            }
        } else {
            Log.d("DeleteStatus", "Systemdatei 2 existiert nicht!");
        }

        File file3 = new File(directory, fileName3);
        if (file3.exists()) {
            boolean deleted = file3.delete();
            if (deleted) {
                Log.d("DeleteStatus", "Systemdatei 3 wurde gelöscht!");
            } else {
                Log.d("DeleteStatus", "Systemdatei 3 konnte nicht gelöscht werden!");
            }
        } else {
            Log.d("DeleteStatus", "Systemdatei 3 existiert nicht!");
        }

        File file5 = new File(directory, fileName5);
        if (file5.exists()) {
            boolean deleted = file5.delete();
            if (deleted) {
                Log.d("DeleteStatus", "Systemdatei 5 wurde gelöscht!");
            } else {
                Log.d("DeleteStatus", "Systemdatei 5 konnte nicht gelöscht werden!");
            }
        } else {
            Log.d("DeleteStatus", "Systemdatei 5 existiert nicht!");
        }

        // Hides all value views; the title text and the save button keep their current visibility.
        infoText.setVisibility(View.INVISIBLE);
        speicherOrt.setVisibility(View.INVISIBLE);
        speicherort.setVisibility(View.INVISIBLE);
        zusatzK1.setVisibility(View.INVISIBLE);
        zusatzk1.setVisibility(View.INVISIBLE);
        zusatzK2.setVisibility(View.INVISIBLE);
        zusatzk2.setVisibility(View.INVISIBLE);
        textGeschlecht.setVisibility(View.INVISIBLE);
        textGroesse.setVisibility(View.INVISIBLE);
        groesse.setVisibility(View.INVISIBLE);

    }
    // ===================================
    // ===  Haupteinstellungen Ändern  ===
    // ===================================
    public void editAllSettings() {
        // Enters edit mode first so a later zeigeSettings call cannot switch the fields back to
        // read-only.
        Log.d("ZEIGE_DEBUG", "Bin in editAllSettings()");
        isEditMode = true;
        prepareAllFieldsForEditing();

        // Replaces any earlier click listener, so repeated resets do not stack several save
        // actions.
        saveButton.setOnClickListener(v -> {
            Log.d("ZEIGE_DEBUG", "Bin in Save-Button");
            Log.d("ZEIGE_DEBUG", "isValid = " + isValid);
            // Only the height is checked; empty criteria and any spinner choice are accepted.
            if (validateAllInputs()) {
                // saveAllData ends with writeToFile5, which already calls finish on this activity.
                saveAllData();
                isEditMode = false;
                // Clears first-run state, starts MainActivity and closes this task's activities
                // before the toast is shown.
                completeSetupAndGoHome();
                Toast.makeText(this, "Alle Änderungen gespeichert!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    /**
     * Puts all fields into an empty, enabled state for editing and shows the save button.
     */
    private void prepareAllFieldsForEditing() {
        Log.d("ZEIGE_DEBUG", "Bin in prepareAllFiledsForEditing");
        infoText.setText("Alle Settings ändern!");
        infoText.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        //Kriterium1
        zusatzK1.setVisibility(View.VISIBLE);
        zusatzk1.setVisibility(View.VISIBLE);
        // Clearing the Editable also wipes the values loaded in onCreate, so the user re-enters
        // every field after a reset.
        zusatzk1.getText().clear();
        zusatzk1.setEnabled(true);
        zusatzk1.setTextColor(Color.YELLOW);
        //Kriterium2
        zusatzK2.setVisibility(View.VISIBLE);
        zusatzk2.setVisibility(View.VISIBLE);
        zusatzk2.getText().clear();
        zusatzk2.setEnabled(true);
        zusatzk2.setTextColor(Color.YELLOW);
        //Groesse
        textGroesse.setVisibility(View.VISIBLE);
        groesse.setVisibility(View.VISIBLE);
        groesse.getText().clear();
        groesse.setEnabled(true);
        groesse.setTextColor(Color.YELLOW);
        TextView textViewAllSex = findViewById(R.id.textViewAllSex);
        // GONE here, so the read-only gender text takes no space while the spinner is shown.
        textViewAllSex.setVisibility(View.GONE);
        // ===========================
        // ===  Spinner anzeigen
        // ===========================
        //Geschlecht
        textGeschlecht = findViewById(R.id.textGeschlecht);
        // The label shows the four choices in short form.
        textGeschlecht.setText("Geschlecht: m / w / d / k.A");
        textGeschlecht.setVisibility(View.VISIBLE);

        allSex = findViewById(R.id.spinnerGeschlecht);
        allSex.setVisibility(View.VISIBLE);

        // Each selection, including the one the Spinner reports after it is first set up, is
        // stored at once in "AppPrefs" under "geschlecht", which onCreate uses to restore the
        // spinner.
        allSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item's toString is the label from textSexAll, so the stored value is that
                // label text.
                String selectedGender = parent.getItemAtPosition(position).toString();
                // Speichere direkt in SharedPreferences
                SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
                prefs.edit().putString("geschlecht", selectedGender).apply();
                // Wert in der statischen Variable ablegen
                MainActivity1.geschlecht = selectedGender;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Nichts passiert
            }
        });

        // These are the same views as zusatzk1, zusatzk2 and groesse, looked up again by ID for
        // the focus chain.
        EditText editTextZK1 = findViewById(R.id.zk1TextView);
        EditText editTextZK2 = findViewById(R.id.zk2TextView);
        EditText editTextGroesse = findViewById(R.id.editTextNumberGroesse);
        // Focus order follows the argument order: criterion 1, criterion 2, then height.
        setupManualFocusOrder( editTextZK1, editTextZK2, editTextGroesse);
        // Setze den Fokus auf das erste Feld
        zusatzk1.requestFocus();

    }
    /**
     * Links the given fields into a chain: Next or a hardware Enter key-down moves focus from one
     * field to the one after it.
     */
    private void setupManualFocusOrder(EditText... views) {
        TextView.OnEditorActionListener listener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                            event.getAction() == KeyEvent.ACTION_DOWN)) {

                // Finds which field sent the event by identity; -1 means the sender is not in the
                // chain.
                int currentIndex = -1;
                for (int i = 0; i < views.length; i++) {
                    if (v == views[i]) {
                        currentIndex = i;
                        break;
                    }
                }
                // For three views, Next on index 0 focuses index 1, and on index 2 the check 3 < 3
                // fails, so the event is not consumed and the keyboard's default handling applies.
                if (currentIndex != -1 && currentIndex + 1 < views.length) {
                    views[currentIndex + 1].requestFocus();
                    return true;
                }
            }
            // Unhandled actions, including Done, return false so the system handles them.
            return false;
        };

        // Overwrites the listener setupEnterKeyNavigation may have put on these fields.
        for (EditText view : views) {
            view.setOnEditorActionListener(listener);
        }
    }

    private void completeSetupAndGoHome() {
        // 1. First run auf false setzen
        Prefs.setFirstRun(this, false);
        // Clears the first-run flag via Prefs and resets MainActivity.isSetting, then sends the
        // user back to MainActivity.
        Log.d(TAG1, "Setup abgeschlossen - isFirstRun jetzt false");
        // 2. isSetting-Flag zurücksetzen
        MainActivity.isSetting = false;
        // 3. Zur MainActivity direkt weiterleiten
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with NEW_TASK brings up MainActivity with the activities above an existing
        // instance removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // 4. Alle anderen Activities beenden
        finishAffinity();
    }


    /**
     * Height must parse as a whole number from 100 to 250 cm; for example "175" passes, "99" and
     * "260" fail with the range error, and "" or "1,75" throw NumberFormatException and get "Nur
     * Zahlen erlaubt!".
     */
    private boolean validateAllInputs() {
        Log.d("ZEIGE_DEBUG", "Bin in validateAllInputs() - Prüfe Geschlecht =" + geschlecht);
        try {
            // Validierung für Körpergröße
            int groesseValue = Integer.parseInt(groesse.getText().toString());
            // Both bounds are inclusive, so 100 and 250 are accepted.
            if (groesseValue < 100 || groesseValue > 250) {
                groesse.setError("Zwischen 100-250 cm!");
                isValid = false;
                return false;
            }
            // Returns true only after the parse and range check succeed, and sets isValid to the
            // same value.
            isValid = true; return true;
        } catch (NumberFormatException e) {
            // setError marks the height field so the user sees why save did nothing; edit mode
            // stays active.
            groesse.setError("Nur Zahlen erlaubt!");
            isValid = false;
            return false;
        }
    }
    /**
     * Writes trimmed values to the four files in a fixed order; empty criteria are written as
     * empty files, which readFromFile1/2 later show as "keine Angabe".
     */
    private void saveAllData() {
        writeToFile1(zusatzk1.getText().toString().trim());
        Log.d("SaveStatus", "Systemdatei 1 geschrieben!");
        writeToFile2(zusatzk2.getText().toString().trim());
        Log.d("SaveStatus", "Systemdatei 2 geschrieben!");
        // The gender file gets the spinner's current label, not the value kept in the geschlecht
        // field.
        writeToFile3(allSex.getSelectedItem().toString().trim());
        Log.d("SaveStatus", "Systemdatei 3 geschrieben!");
        // Must stay last, because writeToFile5 finishes the activity after writing.
        writeToFile5(groesse.getText().toString().trim());
        Log.d("SaveStatus", "Systemdatei 5 geschrieben!");
    }

    // ==================================
    // ===   Zusatzkriterien    ===
    // ===     erfassen?
    // ===================================
    private void zusaetze() {
        // Asks whether extra criteria are recorded and stores the answer as "zusatzK1K2" in
        // "app_prefs".
        Log.d("ZEIGE_DEBUG", "Bin in zusaetze()");
        // The dialog is non-blocking: callers go on right after show, so the button handlers run
        // later against fields already prepared by editAllSettings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Status Zusatzkriterien")
                .setMessage("Wollen Sie Zusatzkriterien erfassen?")
                .setPositiveButton("Ja", (dialog, which) -> {
                    Log.d("ZEIGE_DEBUG", "Prüfe Gültigkeit = false");
                    // Leere Felder als Pflichtfelder markieren
                    String text1toValidate = zusatzk1.getText().toString();
                    // After editAllSettings cleared the field, this check is true, so the label
                    // becomes a question and the field is marked "Pflichtfeld!".
                    if (text1toValidate.trim().isEmpty()) {
                        zusatzK1.setText("Was soll erfasst werden?");
                        zusatzk1.setError("Pflichtfeld!");
                        zusatzK1.setVisibility(View.VISIBLE);
                        zusatzk1.setVisibility(View.VISIBLE);
                    }
                    String toValidate = zusatzk2.getText().toString();
                    if (toValidate.trim().isEmpty()) {
                        zusatzK2.setText("Was noch?");
                        zusatzk2.setError("Pflichtfeld!");
                        zusatzK2.setVisibility(View.VISIBLE);
                        zusatzk2.setVisibility(View.VISIBLE);
                    }

                    // The flag is read back right after apply; apply updates the in-memory
                    // preferences at once, so the log shows the value just written.
                    SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
                    prefs.edit().putBoolean("zusatzK1K2", true).apply();
                    // The default passed to getBoolean is never used here, because the key was
                    // written on the line before.
                    boolean zk12 = prefs.getBoolean("zusatzK1K2", true); // Default: true
                    Log.d("ZEIGE_DEBUG", "Aktiv zusatzK1K2 = " + zk12);
                    zusatzk1.requestFocus();
                })
                .setNegativeButton("Nein", (dialog, which) -> {
                    // Answering "Nein" blanks and hides both criteria, so saveAllData writes empty
                    // criterion files.
                    zusatzk1.setText("");
                    zusatzK1.setVisibility(View.INVISIBLE);
                    zusatzk1.setVisibility(View.INVISIBLE);
                    zusatzk2.setText("");
                    zusatzK2.setVisibility(View.INVISIBLE);
                    zusatzk2.setVisibility(View.INVISIBLE);


                    SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
                    prefs.edit().putBoolean("zusatzK1K2", false).apply();
                    boolean zk12 = prefs.getBoolean("zusatzK1K2", false); // Default: false
                    Log.d("ZEIGE_DEBUG", "Unaktiv zusatzK1K2 = " + zk12);
                    // Moves the user straight to the height field, the next input that validation
                    // requires.
                    textGroesse.setVisibility(View.VISIBLE);
                    groesse.requestFocus();
                })
                .show();
    }
    // ===================================
    // ===  Zusatzkriterien Ein / Aus  ===
    // ===================================
    private void zusaetzeOnOff() {
        // Only switches recording of extra criteria on or off; no files are touched and the gender
        // controls are hidden.
        Log.d("ZEIGE_DEBUG", "Bin in zusaetzeOnOff()");
        TextView textViewAllSex = findViewById(R.id.textViewAllSex);
        textViewAllSex.setVisibility(View.INVISIBLE);
        textGeschlecht.setVisibility(View.INVISIBLE);
        // The spinner is looked up again and stored in the static field before it is hidden.
        allSex = findViewById(R.id.spinnerGeschlecht);
        allSex.setVisibility(View.INVISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Status Zusatzkriterien")
                .setMessage("Wollen Sie Zusatzkriterien aktivieren?")
                .setPositiveButton("Ja", (dialog, which) -> {
                    Log.d("ZEIGE_DEBUG", "Prüfe Gültigkeit = false");

                    // "Ja" stores true under the same "app_prefs" key that zusaetze uses, then
                    // confirms with a toast.
                    SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
                    prefs.edit().putBoolean("zusatzK1K2", true).apply();
                    boolean zk12 = prefs.getBoolean("zusatzK1K2", true); // Default: true
                    Log.d("ZEIGE_DEBUG", "Aktiv zusatzK1K2 = " + zk12);
                    Toast.makeText(getApplicationContext(),"Zusätze wurden aktivert und werden nun erfasst", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Nein", (dialog, which) -> {
                    // "Nein" stores false under that key, so later reads of "zusatzK1K2" see extra
                    // criteria as off.
                    SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
                    prefs.edit().putBoolean("zusatzK1K2", false).apply();
                    boolean zk12 = prefs.getBoolean("zusatzK1K2", false); // Default: false
                    Log.d("ZEIGE_DEBUG", "Unaktiv zusatzK1K2 = " + zk12);
                    Toast.makeText(getApplicationContext(),"Zusätze wurden deaktivert und werden nun nicht mehr erfasst", Toast.LENGTH_SHORT).show();
                })
                .show();
    }
}
