/*
 * Records one blood-pressure reading (systolic, diastolic, pulse, a yes/no rhythm answer, two
 * optional yes/no criteria and weight) as a semicolon-separated line in the record file at
 * MainActivity.sourceFilePath and MainActivity.sourceFileName. onCreate loads the two criterion
 * captions and the last weight from a Settings folder under the app's external files directory,
 * stamps the current date and time, clears and arms the input fields, and wires the buttons. Each
 * field is range-checked when it loses focus, and validateAllInputs checks the whole form again
 * and builds the line in zeile that saveNeu writes. To edit the newest record, frage calls
 * datensatz, which loads that record into the form; overwrite then rewrites the file without it,
 * keeping the full original in datenAll and the remainder in textBlock. While isChange is true,
 * saveNeu writes textBlock plus the new line, and the back button writes datenAll back instead.
 */
package de.lanvelix.blutdruck_app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

    public class MainActivity2 extends AppCompatActivity {

        /**
         * Names of the one-line files in the Settings folder under getExternalFilesDir(null);
         * readFromFile1, readFromFile2 and readFromFile4 read only their first line.
         */
        private final String fileName1 = "user_text_zk1.txt";
        private final String fileName2 = "user_text_zk2.txt";
        public static  String fileName3 = "user_text_geschlecht.txt";
        public static  String fileName4 = "user_text_gewicht.txt";
        public static  String fileName5 = "user_text_zenti.txt";

        public static  String mann;
        public static  String frau;
        public static  String geschlecht;
        public static  String groesse;

        public Boolean flagM = false;
        public Boolean flagF = false;

        public Button saveButton;

        /**
         * gewichtakt holds the last saved weight as text, read by readFromFile4;
         * prepareAllFieldsForEditing parses it to set the weight bounds, and pruefeWert quotes it
         * in its warning.
         */
        private double gewichtneu = 0;
        private String gewichtakt = "0";

        private static int messAMPM = 0;

        public static TextView infoText;
        public static TextView showDate;
        public static TextView showTime;
        public static EditText systolisch;
        public static EditText diastolisch;
        public static EditText puls;
        public static EditText gewicht;

        @SuppressLint("StaticFieldLeak")
        public static CheckBox checkBoxJa;
        @SuppressLint("StaticFieldLeak")
        public static CheckBox checkBoxNein;
        @SuppressLint("StaticFieldLeak")
        public static CheckBox checkBoxZusatz1Ja;
        @SuppressLint("StaticFieldLeak")
        public static CheckBox checkBoxZusatz1Nein;
        @SuppressLint("StaticFieldLeak")
        public static CheckBox checkBoxZusatz2Ja;
        @SuppressLint("StaticFieldLeak")
        public static CheckBox checkBoxZusatz2Nein;

        /**
         * isEditMode is set to false after a save; the shown code never sets it to true or reads
         * it.
         */
        private boolean isInputValid = false; // Statusvariable für Eingabeberechtigung
        private boolean isEditMode = false;

        public static TextView zusatzk1;
        public static TextView zusatzk2;

        private boolean isValid = true;

        /**
         * True from the first "Yes" in frage until a save or until the back button is pressed.
         * While it is true, the record file on disk lacks its last line, so every exit path has to
         * write either textBlock plus the new line or datenAll.
         */
        private boolean isChange = false;

        public static  File suchTage = new File("");
        public static  String xZeile[];

    /**
     * Every line of the record file except the last, filled by overwrite; saveNeu puts the edited
     * line after it when replacing a record.
     */
    public static String textBlock = "";

        private static  String datum = "";
        private static  String zeit = "";
        private static  String pulsIO = "";
        private static  String zusatzK1 = "";
        private static  String zusatzK2 = "";
        /**
         * zeile is also the loop variable in lesen; after validateAllInputs it holds the finished
         * record line ending in "\n".
         */
        private static String zeile  = "";
        /**
         * Header line for a new record file, built in neuerDatensatz from the two criterion
         * captions.
         */
        private static  String kopfZeile = "";
        private static  String datensatz = "";
        /**
         * The complete record file, newest record included, as read by overwrite; the back button
         * writes it back to undo the cut.
         */
        private static  String datenAll = "";
        private static  String datensatzChange = "";
        /**
         * Last line read by lesen, i.e. the newest record, which datensatz hands to zerlege.
         */
        private static  String textzeile = "";

        /**
         * Fields of the newest record in file order, filled by zerlege before they are shown in
         * the form.
         */
        private static  String xdatum = "";
        private static  String xzeit = "";
        private static  String xsystolisch = "0";
        private static  String xdiastolisch = "0";
        private static  String xpuls = "0";
        private static  String xgewicht = "";
        private static  String xpulsIO = "";
        private static  String xzusatzK1 = "";
        private static  String xzusatzK2 = "";

        private static  String gewichtText = "";

        public static  String fileSuchMonat = "";
        public static  String fileSuchJahr = "";

        private int abFrage = 0;
        private String welcherWert = "";
        /**
         * Guards abfrage so that only one out-of-range dialog is open at a time; it is reset by
         * the dialog's "Nein" button and by its dismiss listener.
         */
        private boolean dialogOffen = false;

        // Min und Max Grenzen
        private double sysmin = 105;
        /**
         * Both bounds are inclusive in pruefeWert: 179 passes and 180 opens the warning dialog.
         */
        private double sysmax = 179;

        private double diamin = 65;
        private double diamax = 109;

        private double pulsmin = 40;
        private double pulsmax = 1600;

        /**
         * Placeholders only: prepareAllFieldsForEditing replaces both with 98 % and 102 % of the
         * last saved weight before the weight field gets its listener.
         */
        private double gewichtmin = 40;
        private double gewichtmax = 150;

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            // Orientierungs-Sperre aus Utility-Klasse verwenden
            DeviceUtil.setOrientation(this);
            super.onCreate(savedInstanceState);
            EdgeToEdge.enable(this);
            // The layout must be set before any findViewById call below, or the lookups return
            // null.
            setContentView(R.layout.activity_main2);

            TextView title = findViewById(R.id.texttitel);
            TextView text = findViewById(R.id.textversion);

            title.setText("B L U T D R U C K - APP");
            text.setText(MainActivity.version);

            // Lade die Schriftart aus dem assets-Ordner
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/century_gothic.ttf");

            // Stil setzen
            title.setTypeface(typeface);
            title.setTypeface(typeface, Typeface.BOLD);

            // Text immer in Grossbuchstaben setzen
            title.setText("B L U T D R U C K - APP");

            // The captions are read before neuerDatensatz, because the file header is built from
            // zusatzK1 and zusatzK2 while they still hold these names; validateAllInputs later
            // replaces them with "Ja", "Nein" or "k.A".
            String zkText = readFromFile1(); // Zusatzkriterien aus Settings-Verzeichnis laden
            zusatzk1 = findViewById(R.id.textZusatz1);
            zusatzk1.setText(zkText);
            zusatzK1 = zusatzk1.getText().toString();  // die gespeicherten Zusatzkriterien aus FD

            zkText = readFromFile2();
            zusatzk2 = findViewById(R.id.textZusatz2);
            zusatzk2.setText(zkText);
            zusatzK2 = zusatzk2.getText().toString();

            // Read before editAllSettings, whose prepareAllFieldsForEditing parses this value to
            // set the weight bounds; with no file it is "0".
            gewichtakt = readFromFile4();
            Log.d("Gewicht", "aktuell = " + gewichtakt);

            //Aus dem aktiven Layout verwurstet wir nun die Widgets
            showDate = findViewById(R.id.textViewDate);
            showTime = findViewById(R.id.textViewTime);
            systolisch = findViewById(R.id.editTextNumberSys);
            diastolisch = findViewById(R.id.editTextNumberDia);
            puls = findViewById(R.id.editTextNumberPuls);
            gewicht = findViewById(R.id.editTextNumberGewicht);

            checkBoxJa = findViewById(R.id.checkBoxFrequenzJa);
            checkBoxNein = findViewById(R.id.checkBoxFrequenzNein);
            checkBoxZusatz1Ja = findViewById(R.id.checkBoxZusatz1Ja);
            checkBoxZusatz1Nein = findViewById(R.id.checkBoxZusatz1Nein);
            checkBoxZusatz2Ja = findViewById(R.id.checkBoxZusatz2Ja);
            checkBoxZusatz2Nein = findViewById(R.id.checkBoxZusatz2Nein);

            // Initialisieren - neuer Datensatz erstellen
            neuerDatensatz();
            // neuerDatensatz (the line above) stamps date and time and builds the header;
            // editAllSettings clears the fields, attaches the validation listeners and wires the
            // save button.
            editAllSettings();

            // Button
            Button geheZurueck = findViewById(R.id.button7);
            // This local button is the back button; it either restores the file or leaves it
            // alone, and then closes the screen.
            Button saveButton = findViewById(R.id.button8);

            setupEnterKeyNavigation();

            // Button - letzten Datensatz ändern
            geheZurueck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // EditTexts hier  nicht leeren, damit man das Layout sieht!
                    frage();
                }
            });

            // Zurück - Button: bei einer Änderung die vollständigen Daten zurückschreiben
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isChange is true only when overwrite has already cut the newest record from
                    // the file, so writing datenAll puts the file back to its full original and
                    // drops the unsaved edit.
                    if (isChange) {

                        File file = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
                        Context context = getApplicationContext();
                        try
                        {
                            // false opens the file for overwriting, so the file ends up holding
                            // exactly datenAll and nothing from the cut version.
                            BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                            writer.write(datenAll);
                            writer.close();
                        }
                        catch (IOException e)
                        {
                            Log.e("ZEIGE_DEBUG", "Fehler beim Schreiben: "+e.getMessage());
                            Toast.makeText(context,"Datensatz kann nicht geschrieben werden!",Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Cleared even when the write fails, so nothing tries to restore datenAll
                    // again.
                    isChange = false;
                    finish(); // hier wird zurück gesprungen
                }
            });
        }

        /**
         * EditText-Navigation mit der Return-Taste
         */
        @SuppressLint("ClickableViewAccessibility")
        private void setupEnterKeyNavigation() {
            // OnEditorActionListener für Return-Taste (ForwardNavigation)
            TextView.OnEditorActionListener returnKeyListener = (v, actionId, event) -> {
                // Prüfe ob es sich um eine Return-Aktion handelt
                boolean isReturnAction = (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                                event.getAction() == KeyEvent.ACTION_DOWN));

                // Returning true consumes the Next, Done or Enter action, so the keyboard does not
                // also run its own handling; every other action is passed on.
                if (isReturnAction) {
                    // Finde das nächste fokussierbare Element
                    View next = v.focusSearch(View.FOCUS_DOWN);
                    if (next != null) {
                        next.requestFocus();
                    }
                    return true;
                }
                return false;
            };

            // The four number fields in top-to-bottom order; a field missing from the layout gives
            // null and is skipped below.
            EditText[] allEditFields = {
                    findViewById(R.id.editTextNumberSys),
                    findViewById(R.id.editTextNumberDia),
                    findViewById(R.id.editTextNumberPuls),
                    findViewById(R.id.editTextNumberGewicht)
            };

            for (EditText editText : allEditFields) {
                if (editText == null) continue;

                // Return-Taste Listener
                editText.setOnEditorActionListener(returnKeyListener);
            }
        }


        //  //// Anfang Titel und Kopfdaten
        private String readFromFile1() {

            // Returns the first line of the criterion-1 file, or "Kriterium 1" when the file is
            // missing, the line is empty or only spaces, or reading fails. The Settings folder is
            // created as a side effect.
            try {
                // WICHTIG: Benutze getExternalFilesDir(null) direkt, nicht sourceFilePath
                File externalDir = new File(getExternalFilesDir(null), "Settings");
                if (!externalDir.exists()) {
                    externalDir.mkdirs(); // Stelle sicher, dass das Verzeichnis existiert
                }
                File file = new File(externalDir, fileName1);
                if (!file.exists()) {
                    return "Kriterium 1";  // Fallback: Datei existiert noch nicht
                }
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line = reader.readLine();
                reader.close();
                return (line != null && !line.trim().isEmpty()) ? line : "Kriterium 1";

            } catch (IOException e) {
                e.printStackTrace();
                return "Kriterium 1";
            }
        }
        /**
         * Same as readFromFile1 for the second criterion, with "Kriterium 2" as the fallback text.
         */
        private String readFromFile2() {
            try {
                // WICHTIG: Benutze getExternalFilesDir(null) direkt, nicht sourceFilePath
                File externalDir = new File(getExternalFilesDir(null), "Settings");
                if (!externalDir.exists()) {
                    externalDir.mkdirs(); // Stelle sicher, dass das Verzeichnis existiert
                }

                File file = new File(externalDir, fileName2);
                if (!file.exists()) {
                    return "Kriterium 2";  // Fallback: Datei existiert noch nicht
                }
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line = reader.readLine();
                reader.close();
                return (line != null && !line.trim().isEmpty()) ? line : "Kriterium 2";

            } catch (IOException e) {
                e.printStackTrace();
                return "Kriterium 2";
            }
        }
        //  //// Ende Titel und Kopfdaten
        private String readFromFile4() {
            try {
                // WICHTIG: Benutze getExternalFilesDir(null) direkt, nicht sourceFilePath
                File externalDir = new File(getExternalFilesDir(null), "Settings");
                if (!externalDir.exists()) {
                    externalDir.mkdirs(); // Stelle sicher, dass das Verzeichnis existiert
                }
                // Standardgewicht wird in Datei gespeichert!!!
                File file = new File(externalDir, fileName4);
                if (!file.exists()) {
                    return "0";  // Fallback: Datei existiert noch nicht
                }
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line = reader.readLine();
                reader.close();
                return (line != null && !line.trim().isEmpty()) ? line : "0";

            } catch (IOException e) {
                e.printStackTrace();
                return "0";
            }
        }

        /**
         * Methode, die den Abfragedialog anzeigt, wenn der letzte Datensatz erneut behandelt werden soll
         *
         */
        public  void frage() {

            // Builder-Objekt erstellen
            @SuppressWarnings("deprecation")
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Titel und Nachricht setzen
            builder.setTitle("Achtung - Datensatz \u00e4ndern aktiv..!!!");
            // The dialog is not cancelable, so one of the three buttons must close it. Only the
            // first "Yes" sets isChange and loads the record.
            builder.setMessage("Willst du den letzten Datensatz \u00e4ndern?");

            // Abbrechen-Button-Funktion
            builder.setCancelable(false);

            // A count of 0 (no file) or 1 (the header alone) means "no records". The dialog is then never shown.
            EinlesenDS.main(null);
            // frage relies on EinlesenDS.main having updated the static uzaehler just before, and
            // the code treats it as the number of lines in the record file, header included.
            int x = EinlesenDS.uzaehler;
            Log.d("ZEIGE_DEBUG", "Anzahl Datens\u00e4tze uzaehler = " + x);
            // Returning here skips builder.create, so no dialog with buttons is ever shown for an
            // empty file.
            if (x <= 1) {
                Toast.makeText(this, "Es sind keine Datens\u00e4tze vorhanden!", Toast.LENGTH_SHORT).show();
                return;
            }
            else {
                // Positive Button (Ja)
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MainActivity2.this, "Du hast JA geklickt, der Datensatz wird bereit gestellt!", Toast.LENGTH_SHORT).show();
                        // After a first "Yes" the record is loaded and cut from the file already;
                        // loading again would cut the record before it.
                        if (!isChange) {
                            isChange = true;
                            // Runs the whole edit path: read the last line, show it in the form,
                            // and cut it from the file.
                            datensatz();
                        }
                    }
                });
                // Negative Button (Nein)
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User clicked No button
                        Toast.makeText(MainActivity2.this, "Du hast NEIN geklickt", Toast.LENGTH_SHORT).show();
                    }
                });
                // Neutral Button (Abbrechen)
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User clicked Cancel button
                        Toast.makeText(getApplicationContext(), "Du hast ABBRUCH geklickt", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // AlertDialog erstellen und anzeigen
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Methode, die den letzten Datensatz öffnet und zum Ändern zur Verfügung stellt
         *
         * */
        private void datensatz() {
            Log.d("ZEIGE_DEBUG", "datensatz > Datensatz schreiben - isChange= "+isChange);
            // darauf achten, dass der letzte NICHT doppelt geschrieben wird
            // Dialog, wenn JA
            try {
                lesen();
                // lesen does not update uzaehler, so this compares the count from the last
                // EinlesenDS.main call, which in the normal path is the one in frage.
                int x = EinlesenDS.uzaehler;
                if (x == 1) {
                Toast.makeText(this, "Es sind keine Datens\u00e4tze vorhanden!", Toast.LENGTH_SHORT).show();
                return;
                }
                // The last line becomes the record that zerlege splits and shows in the form.
                datensatz =  textzeile;
                Log.d("ZEIGE_DEBUG", " komme vom lesen() datsatz = "+ datensatz);
                zerlege();  // Datensatz anzeigen
                overwrite();
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Liest die Datei anhand des zeilenumbruches  "\n" ein, textzeile enthält danach die letzte Zeile
         *
         */
        public void lesen() throws FileNotFoundException {

            // Reads every line and keeps only the last one in textzeile. If the file has no lines,
            // textzeile keeps whatever it held before.
            File file = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
            zeile = "";
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                while ((zeile = bufferedReader.readLine()) != null) {
                    textzeile = zeile;
                }
                bufferedReader.close();
            } catch (IOException e) {
                System.out.println("File not found!");
                Toast.makeText(this, "File not found!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        /**
         *
         * Zerlegt den Datensatz an jedem ; (datensatz.split(";"))
         * und zeigt die Werte in den Feldern an
         */

        private void zerlege(){
            // The record needs at least nine fields in header order (date, time, systolic,
            // diastolic, pulse, rhythm, criterion 1, criterion 2, weight); String.split drops
            // trailing empty fields, so a line with an empty weight has only eight.
            String temp[]= datensatz.split(";");
            xdatum = temp[0];
            xzeit = temp[1];
            xsystolisch = temp[2];
            xdiastolisch = temp[3];
            xpuls = temp[4];
            xpulsIO = temp[5];
            xzusatzK1 = temp[6];
            xzusatzK2 = temp[7];
            xgewicht = temp[8];

            // Werte anzeigen
            datum = xdatum;
            showDate.setText("Datum: " + datum);

            zeit = xzeit;
            showTime.setText("Zeit: " + zeit + "Uhr");

            systolisch = findViewById(R.id.editTextNumberSys);
            systolisch.setText(xsystolisch);
            diastolisch = findViewById(R.id.editTextNumberDia);
            diastolisch.setText(xdiastolisch);
            puls = findViewById(R.id.editTextNumberPuls);
            puls.setText(xpuls);
            gewicht = findViewById(R.id.editTextNumberGewicht);
            gewicht.setText(xgewicht);

            checkBoxJa = findViewById(R.id.checkBoxFrequenzJa);
            // A box is ticked only when the stored value equals "Ja" or "Nein" exactly; "k.A"
            // (criteria switched off) leaves both boxes of that pair unticked.
            checkBoxJa.setChecked("Ja".equals(xpulsIO));
            checkBoxNein = findViewById(R.id.checkBoxFrequenzNein);
            checkBoxNein.setChecked("Nein".equals(xpulsIO));
            checkBoxZusatz1Ja = findViewById(R.id.checkBoxZusatz1Ja);
            checkBoxZusatz1Ja.setChecked("Ja".equals(xzusatzK1));
            checkBoxZusatz1Nein = findViewById(R.id.checkBoxZusatz1Nein);
            checkBoxZusatz1Nein.setChecked("Nein".equals(xzusatzK1));
            checkBoxZusatz2Ja = findViewById(R.id.checkBoxZusatz2Ja);
            checkBoxZusatz2Ja.setChecked("Ja".equals(xzusatzK2));
            checkBoxZusatz2Nein = findViewById(R.id.checkBoxZusatz2Nein);
            checkBoxZusatz2Nein.setChecked("Nein".equals(xzusatzK2));
        }
        /**
         * Methode, die die Daten der Datei bis auf die letzte Zeile in die Datei zurückschreibt
         */
        public void overwrite() {
            // Re-reads the file twice with the line count from EinlesenDS, then truncates it.
            // Example: a header and three records give count 4, so datenAll gets all four lines,
            // textBlock gets the header and the first two records, and the file is left with those
            // three lines.
            File file = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
            EinlesenDS.main(null);

            String line;

            int count = EinlesenDS.uzaehler;
            // kompletten Datensatz einlesen
            datenAll = "";
            try
            {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                int i = 0;
                // Reads exactly count lines; the result depends on uzaehler matching the real line
                // count of the file.
                while(i<count) {
                    line = bufferedReader.readLine();
                    datenAll = datenAll + line + "\n";
                    i++;
                }
                bufferedReader.close();
                Log.d("ZEIGE_DEBUG", "Datensatz schreiben - overwrite - datenAll!"+datenAll);
            }
            catch (IOException e)
            {
                System.out.println("File not found!");
                e.printStackTrace();
            }
            // nur textBlock schreiben
            textBlock = "";

            try
            {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                int i = 0;
                // Stopping at count-1 leaves out the newest record, which is now only in the form
                // and in datenAll.
                while(i<count-1) {
                    line = bufferedReader.readLine();
                    textBlock = textBlock + line + "\n";
                    i++;
                }
                bufferedReader.close();
                Log.d("ZEIGE_DEBUG", "Datensatz schreiben - overwrite - textBlock!"+textBlock);
                Log.d("ZEIGE_DEBUG", "Datensatz schreiben - overwrite - letzter Datensatz ="+textzeile);
            }
            catch (IOException e)
            {
                System.out.println("File not found!");
                e.printStackTrace();
            }

            // textBlock in Datei schreiben
            try {
                System.out.println(textBlock);
                // false truncates the file, so after this call the file no longer holds the record
                // being edited.
                BufferedWriter f_out = new BufferedWriter(new FileWriter(file,false));
                f_out.write(textBlock);
                f_out.close();
            } catch (IOException e) {
                System.err.println(e);
            }
        }
        /**
         *
         * Methode, speziell für das Anlegen eines neuen Datensatzes
         */
        public void neuerDatensatz() {

            // Column names in the order that validateAllInputs writes and zerlege reads; the two
            // criterion columns take the captions read in onCreate.
            kopfZeile = "Datum:;Zeit:;Systolisch;Diastolisch;Puls;Rhythmisch;"+zusatzK1+";"+zusatzK2+";Gewicht\n";

            infoText = findViewById(R.id.textView1);
            showDate = findViewById(R.id.textViewDate);
            showTime = findViewById(R.id.textViewTime);

            // Momentanes Datum
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            // Date as day.month.year with four-digit year, and time in 24-hour hours:minutes;
            // these strings go into the first two fields of the record.
            String currentDate = dateFormat.format(new Date());

            // Momentane Uhrzeit
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String currentTime = timeFormat.format(new Date());

            datum = currentDate;
            zeit = currentTime;

            //Anfang Messwert: Datum und Systemzeit
            showDate.setText("Datum: " + datum);
            showTime.setText("Zeit: " + zeit + " Uhr");
            //Ende Messwert: Datum und Systemzeit
        }

        /**
         * Methode, speziell für das Aendern aller Daten ausser Datum und Zeit
         */
        public void editAllSettings() {
            // The OK button saves only when validateAllInputs returns true, and then closes the
            // screen; while isChange is true the save replaces the newest record instead of
            // appending.
            Button button6 = findViewById(R.id.button6);

            // Alle Felder vorbereiten und editierbar machen
            prepareAllFieldsForEditing();

            // Button-Funktionalität (Speichern - OK - Button)
            button6.setOnClickListener(v -> {
                if (validateAllInputs()) {
                    saveNeu(); // zuerst wird der neue Datensatz gespeichert
                    isEditMode = false;
                    finish();
                }
            });
        }

        private void prepareAllFieldsForEditing() {
            TextView zk1 = findViewById(R.id.textZusatz1);
            TextView zk2 = findViewById(R.id.textZusatz2);

            // Alle Felder sichtbar machen und aktivieren

            systolisch = findViewById(R.id.editTextNumberSys);
            diastolisch = findViewById(R.id.editTextNumberDia);
            puls = findViewById(R.id.editTextNumberPuls);
            gewicht = findViewById(R.id.editTextNumberGewicht);

            // Systolisch
            systolisch.setVisibility(View.VISIBLE);
            systolisch.setEnabled(true);
            systolisch.setTextColor(Color.YELLOW);
            // Fields start empty, so validateAllInputs rejects a form that was left blank.
            systolisch.getText().clear();

            // Diastolisch
            diastolisch.setVisibility(View.VISIBLE);
            diastolisch.setEnabled(true);
            diastolisch.setTextColor(Color.YELLOW);
            diastolisch.getText().clear();

            // Puls
            puls.setVisibility(View.VISIBLE);
            puls.setEnabled(true);
            puls.setTextColor(Color.YELLOW);
            puls.getText().clear();

            // Gewicht
            gewicht.setVisibility(View.VISIBLE);
            gewicht.setEnabled(true);
            gewicht.setTextColor(Color.YELLOW);
            gewicht.getText().clear();

            // Alle Validierungen richtig setzen - Min und Max für das Gewicht
            double gewbasis = Double.parseDouble(gewichtakt);

            // The weight window is ±2 % of the last saved weight: with gewichtakt "80" the bounds
            // are 78.4 and 81.6, so 82 opens the warning dialog. gewichtakt must be a plain number
            // here, since Double.parseDouble reads it without any fallback.
            gewichtneu = gewbasis;
            gewichtmin = gewbasis * 0.98;
            gewichtmax = gewbasis * 1.02;

            // Alle Felder mit Blur-Listenern versehen
            setEditFieldListeners(systolisch, sysmin, sysmax, "systolische Wert");
            // Each setEditFieldListeners call captures min and max as values at this moment, so
            // the weight bounds have to be set before the weight call, and later changes to the
            // bound fields do not reach the listeners.
            setEditFieldListeners(diastolisch, diamin, diamax, "diastolische Wert");
            setEditFieldListeners(puls, pulsmin, pulsmax, "Pulswert");
            setEditFieldListeners(gewicht, gewichtmin, gewichtmax, "Gewichtswert");

            // Checkboxen richtig setzen
            checkBoxJa.setVisibility(View.VISIBLE);
            checkBoxJa.setEnabled(true);
            checkBoxJa.setChecked(false);

            checkBoxNein.setVisibility(View.VISIBLE);
            checkBoxNein.setEnabled(true);
            checkBoxNein.setChecked(false);

            // Zusatzkriterien je nach Einstellung anzeigen
            SharedPreferences zusatzK1K2 = getSharedPreferences("app_prefs", MODE_PRIVATE);
            // The "zusatzK1K2" switch in app_prefs decides whether both extra criteria are asked;
            // it defaults to off, and validateAllInputs reads the same key.
            boolean zusaetzeAktiv = zusatzK1K2.getBoolean("zusatzK1K2", false);

            if (zusaetzeAktiv) {
                zk1.setVisibility(View.VISIBLE);
                checkBoxZusatz1Ja.setVisibility(View.VISIBLE);
                checkBoxZusatz1Ja.setEnabled(true);
                checkBoxZusatz1Ja.setChecked(false);

                checkBoxZusatz1Nein.setVisibility(View.VISIBLE);
                checkBoxZusatz1Nein.setEnabled(true);
                checkBoxZusatz1Nein.setChecked(false);

                zk2.setVisibility(View.VISIBLE);
                checkBoxZusatz2Ja.setVisibility(View.VISIBLE);
                checkBoxZusatz2Ja.setEnabled(true);
                checkBoxZusatz2Ja.setChecked(false);

                checkBoxZusatz2Nein.setVisibility(View.VISIBLE);
                checkBoxZusatz2Nein.setEnabled(true);
                checkBoxZusatz2Nein.setChecked(false);
            }
            else {
                // INVISIBLE hides the criteria but keeps their space in the layout.
                zk1.setVisibility(View.INVISIBLE);
                checkBoxZusatz1Ja.setVisibility(View.INVISIBLE);
                checkBoxZusatz1Nein.setVisibility(View.INVISIBLE);

                zk2.setVisibility(View.INVISIBLE);
                checkBoxZusatz2Ja.setVisibility(View.INVISIBLE);
                checkBoxZusatz2Nein.setVisibility(View.INVISIBLE);
            }

            // Fokus auf erstes Feld setzen
            new Handler(Looper.getMainLooper()).post(() -> {
                // The posted code runs after onCreate returns, so it runs after
                // setupEnterKeyNavigation. Because each field keeps only one editor action
                // listener, the nextAction listener set here is the one that stays, while the
                // focus listeners from setEditFieldListeners remain.
                setupManualFocusOrder(
                        findViewById(R.id.editTextNumberSys),
                        findViewById(R.id.editTextNumberDia),
                        findViewById(R.id.editTextNumberPuls),
                        findViewById(R.id.editTextNumberGewicht)
                );

                systolisch.requestFocus();
            });
        }

        /**
         * Manuelle Reihenfolge mit Enter
         */
        @SuppressLint("ClickableViewAccessibility")
        private void setupManualFocusOrder(EditText... editTexts) {

            // Simplified listener for forward navigation
            TextView.OnEditorActionListener nextAction = (v, actionId, event) -> {
                // Handle Enter key or NEXT action
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                                event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Finds the field that sent the action and moves focus to the next one in the
                    // given order.
                    for (int i = 0; i < editTexts.length; i++) {
                        if (v == editTexts[i]) {
                            int nextIndex = i + 1;
                            if (nextIndex < editTexts.length) {
                                editTexts[nextIndex].requestFocus();
                            } else {
                                // Last field - Hide keyboard
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // On the last field the keyboard is hidden and focus cleared, so
                                // the weight field loses focus and its focus listener runs
                                // pruefeWert.
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                v.clearFocus();
                            }
                            return true;
                        }
                    }
                }
                return false;
            };

            // Apply the listener to all edit texts
            for (EditText editText : editTexts) {
                editText.setOnEditorActionListener(nextAction);
                // Setting IME_ACTION_NEXT makes the keyboard send the Next action that the
                // listener above handles; the raw input type gives a number keypad without
                // changing how the text is stored.
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }

        /**
         * Listener für alle Edit-Felder
         */
        private void setEditFieldListeners(EditText editText, double min, double max, String nameset) {

            // Fokus-Wechsel prüfen
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                // Only losing focus triggers the check, so moving to the next field or clearing
                // focus validates the field just left.
                if (!hasFocus) {
                    pruefeWert(editText, min, max, nameset);
                }
            });

            // Enter-Taste prüfen
            editText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    // clearFocus already fires the focus listener above, so pruefeWert can run
                    // twice for one Enter; dialogOffen in abfrage keeps that from opening two
                    // dialogs.
                    editText.clearFocus();

                    pruefeWert(editText, min, max, nameset);
                    return true;
                }
                return false;
            });
        }


        /**
         * Hilfsmethode: String zu double konvertieren
         */
        private double getDoubleValue(EditText editText) {
            // Returns 0.0 for empty or non-numeric text; unlike pruefeWert it does not turn a
            // comma into a dot, so "72,5" gives 0.0 here.
            try {
                return Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                return 0.0;
            }
        }

        /**
         * Werteabfrage: Fokus wechsel dann wird der Wert geprueft
         */
        private void pruefeWert(EditText editText, double min, double max, String nameset) {
            // Empty or non-numeric text only sets an error on the field and opens no dialog.
            String value = editText.getText().toString().trim();
            String caption = "";
            try {
                // A decimal comma is accepted here: "72,5" is checked as 72.5.
                String cleanValue = value.replace(',', '.');
                double number = Double.parseDouble(cleanValue);

                // Individuelle Meldung je nach Wert
                if (nameset == "Gewichtswert") {
                    caption = "Achtung!\nDer " + nameset + " mit " +  value + "kg weicht stark vom letzten Wert " + gewichtakt +"kg ab";
                } else {
                    caption = "Achtung!\nDer " + nameset + " ist kritisch!" + "\n" +
                            "Der Wertebereich sollte von " + min + " bis " + max + " sein";
                }
                // Values outside the bounds are not rejected: abfrage only asks whether to keep
                // them.
                if (number < min || number > max) {
                    // Dialog + Eingabe verhindern
                    abfrage(editText, number, caption);  // nur direkt aufrufen
                } else {
                    editText.setError(null);
                }
            } catch (NumberFormatException e) {
                editText.setError("Bitte nur Zahlen eingeben!");
            }
        }

        /**
         * Werteabfrage: Alle Felder ueberprüfen
         */
        private boolean validateAllInputs() {
            isValid = true;

            // Systolic, diastolic and pulse must parse as whole numbers and the weight as a
            // decimal with a dot; an empty field or "72,5" fails here and blocks the save with a
            // toast.
            try {
                // Validierung für systolische Werte
                int inputSys = Integer.parseInt(systolisch.getText().toString());
                int inputDia = Integer.parseInt(diastolisch.getText().toString());
                int inputPuls = Integer.parseInt(puls.getText().toString());
                double inputGew = Double.valueOf(gewicht.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Bitte nur Zahlen eingeben!", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The weight is kept as typed, without trimming, for the record line; saveAllData
            // trims it before saving it as the next base weight.
            gewichtText = gewicht.getText().toString();


            // Abfrage Frequenz - Ja-Nein = Ersatz - Radiogroup
            boolean checked = checkBoxJa.isChecked();
            boolean unchecked = checkBoxNein.isChecked();

            // Two checkboxes act as a yes/no pair: both ticked or neither ticked makes the form
            // invalid, with one toast each.
            if (checked && unchecked) {
                Toast.makeText(this, "Bei Herzrhytmus nur ein Kreuzchen machen!", Toast.LENGTH_SHORT).show();
                isValid = false;
            } else if (!checked && !unchecked) {
                Toast.makeText(this, "Bei Herzrhytmus fehlt eine Eingabe!", Toast.LENGTH_SHORT).show();
                isValid = false;
            }

            // pulsIO is set even when the pair is invalid: ticking neither box gives "Nein".
            if (checked) {
                pulsIO = "Ja";
            } else {
                pulsIO = "Nein";
            }

            SharedPreferences zusatzK1K2 = getSharedPreferences("app_prefs", MODE_PRIVATE);

            boolean zusaetzeAktiv = zusatzK1K2.getBoolean("zusatzK1K2", false);
            // With the criteria switched off both columns get "k.A", so the record always has nine
            // fields.
            if (zusaetzeAktiv) {
                //Abfrage Zusatz 1  - Ja-Nein = Ersatz - Radiogroup = Ersatz mit Setup wechselbar
                checked = checkBoxZusatz1Ja.isChecked();
                unchecked = checkBoxZusatz1Nein.isChecked();

                if (checked && unchecked) {
                    Toast.makeText(this, "Bei Kriterium 1 nur ein Kreuzchen machen!", Toast.LENGTH_SHORT).show();
                    isValid = false;
                } else if (!checked && !unchecked) {
                    Toast.makeText(this, "Bei Kriterium 1 fehlt eine Eingabe!", Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
                if (checked) {
                    zusatzK1 = "Ja";
                } else {
                    zusatzK1 = "Nein";
                }

                //Abfrage Zusatz 2  - Ja-Nein = Ersatz - Radiogroup = Ersatz mit Setup wechselbar
                checked = checkBoxZusatz2Ja.isChecked();
                unchecked = checkBoxZusatz2Nein.isChecked();

                if (checked && unchecked) {
                    Toast.makeText(this, "Bei Kriterium 2 nur ein Kreuzchen machen!", Toast.LENGTH_SHORT).show();
                    isValid = false;
                } else if (!checked && !unchecked) {
                    Toast.makeText(this, "Bei Kriterium 2 fehlt eine Eingabe!", Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
                if (checked) {
                    zusatzK2 = "Ja";
                } else {
                    zusatzK2 = "Nein";
                }
            } else {
                zusatzK1 = "k.A";
                zusatzK2 = "k.A";
            }

            // Built even when the form is invalid, but only saveNeu uses it. Example with criteria
            // off: date;time;130;85;70;Ja;k.A;k.A;80 followed by a newline.
            zeile = String.format("%s;%s;%s;%s;%s;%s;%s;%s;%s\n", datum, zeit, systolisch.getText().toString(),
                    diastolisch.getText().toString(), puls.getText().toString(), pulsIO, zusatzK1, zusatzK2, gewichtText);

            return isValid;
         }


        private void abfrage(EditText editText, double value, String caption) {
            // Holds back a second dialog, for example when the Enter handler and the focus
            // listener both call pruefeWert.
            if (dialogOffen) return; // Verhindert doppelte Dialoge
            dialogOffen = true;

            // The keyboard is hidden and focus cleared before the dialog, so it does not cover the
            // dialog or fire the field's listeners again while the dialog is open.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            // Fokus verlieren vor Dialog
            editText.clearFocus();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Titel individuell gestalten
            TextView titleView = new TextView(this);
            titleView.setText(caption);
            titleView.setTextColor(Color.RED);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(50, 40, 50, 20);
            // The title size comes from a dimension resource in pixels, so it is set with
            // COMPLEX_UNIT_PX and not scaled a second time.
            float titleTextSize = getResources().getDimension(R.dimen.dialog_title_size);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);

            builder.setCustomTitle(titleView); // Hier Titel setzen
            builder.setMessage("Willst du die Eingabe trotzdem \u00fcbernehmen?");

            // "Ja" keeps the out-of-range value; the dismiss listener then resets dialogOffen. The
            // dialog can also be cancelled with Back, which also keeps the value.
            builder.setPositiveButton("Ja", (dialog, which) -> {
                editText.setError(null);
                dialog.dismiss();
            })
                    .setNegativeButton("Nein", (dialog, which) -> {
                        // "Nein" empties the field and gives focus back after 200 ms, once the
                        // dialog is gone, so the value is checked again when the user leaves the
                        // field.
                        editText.setText("");
                        editText.postDelayed(() -> editText.requestFocus(), 200);
                        dialogOffen = false;
                        dialog.dismiss();
                    })
                    .setOnDismissListener(dialog -> dialogOffen = false)
                    .show();

        }

        /**
         * Methode fuer das Schreiben des neuen Datensatzes
         *
         */
        public void saveNeu() {
            // ueber eigene Methode auch den Gewichtstand in die Datei schreiben
            Log.d("ZEIGE_DEBUG", "saveNeu > Datensatz schreiben!");
            // The weight file is written first, whether or not the record write below succeeds,
            // and becomes the base of the ±2 % window next time.
            saveAllData();

            File folder = new File(MainActivity.sourceFilePath);
            File file = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
            Context context = getApplicationContext();
            // The record folder and file are created on the first save; a new file gets the header
            // line before the first record.
            if (!folder.exists())
            {
                folder.mkdirs();
                Log.d("ZEIGE_DEBUG", "saveNeu > Verzeichnisordner wurde neu erstellt");
            }
            //neue Datei erstellen wenn noch nicht vorhanden
            if (!file.exists())
            {
                try
                {
                    file.createNewFile();
                    // Kopfdaten in neue Datei schreiben
                    Log.d("ZEIGE_DEBUG", "saveNeu > Datei wurde neu erstellt");
                    // Without the append flag this writes into the freshly created, empty file.
                    BufferedWriter out = new BufferedWriter (new FileWriter(file));
                    out.write(kopfZeile);
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            try
            {
                // A normal save appends one line; an edit save rewrites the whole file from
                // textBlock plus the edited line, which puts the record back at the end.
                if (!isChange) {
                    Log.d("ZEIGE_DEBUG", "saveNeu > Datensatz anh\u00e4ngen - isChange=" + isChange);
                    BufferedWriter out = new BufferedWriter (new FileWriter(file,true));
                    out.write(zeile);
                    out.close();
                }
                else
                {
                    Log.d("ZEIGE_DEBUG", "saveNeu > Datensatz ersetzen - isChange=" + isChange);
                    datensatzChange = textBlock  + zeile;
                    BufferedWriter out = new BufferedWriter (new FileWriter(file,false));
                    out.write(datensatzChange);
                    out.close();
                    // Reset so that the back button's restore of datenAll does not run after a
                    // finished edit.
                    isChange = false;
                }
                Toast.makeText(context, "Datensatz wurde erfolgreich gespeichert", Toast.LENGTH_SHORT).show();
            }
            catch (IOException e)
            {
                Log.e("ZEIGE_DEBUG", "Fehler beim Schreiben: "+e.getMessage());
                Toast.makeText(context, "Datensatz kann nicht geschrieben werden!", Toast.LENGTH_SHORT).show();
            }
        }


        private void saveAllData() {
            // Trimmed so that the weight file holds a bare number for readFromFile4 and
            // Double.parseDouble.
            writeToFile4(gewichtText.trim());
        }
        private void writeToFile4(String text) {

            try {
                // WICHTIG: Benutze getExternalFilesDir(null) direkt, nicht sourceFilePath
                File externalDir = new File(getExternalFilesDir(null), "Settings");
                if (!externalDir.exists()) {
                    externalDir.mkdirs(); // Stelle sicher, dass das Verzeichnis existiert
                }
                // Standardgewicht wird in Datei gespeichert!!!
                File file = new File(externalDir, fileName4);
                // FileWriter without append replaces the file, so it always holds just the newest
                // weight.
                FileWriter writer = new FileWriter(file);
                writer.write(text);
                writer.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
