/*
 * Builds a per-day view of the blood-pressure data. Before the date picker opens, sortieren()
 * rewrites the source file as a sorted copy and appends each record's time in milliseconds. The
 * picker's callback keeps the header and every record whose time falls on the chosen day.
 * lesenTage() splits that result into eZeile, and saveNeuFilter() writes it to the filter file.
 * The static fields carry the result and its counts between these steps and to other screens.
 */
package de.lanvelix.blutdruck_app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Evaluation screen. The chosen day's records are written to filter.csv and shown here.
 * MainActivity4 reads puffer, filterAnzahl and flagS to plot them instead of the whole data file.
 */
public class MainActivity3 extends AppCompatActivity {
    private static String myTarget = "";
    private static int messAMSum = 0;
    private static int messPMSum = 0;
    /**
     * One slot per line of the day result: index 0 holds the header, then one matching record per
     * slot, so its length is the record count plus one.
     */
    public static  String eZeile[];
    /**
     * Set to 1 only after a pick has found at least one record; a pick that finds none leaves it
     * unchanged.
     */
    public static int puffer = 0;
    public static String filePuffer = "";
    private static  int lines = 0;
    private static  int anzahl = 0;
    private static String text = "";
    private static String vonDatum = ""; // welcher Tag wird gesucht
    /**
     * Header line plus each record of the sorted file that falls on the chosen day, each ending in
     * a newline.
     */
    public static   String fileSuchTag = "";
    /**
     * Number of matching records, not counting the header; zero means the chosen day has no data.
     */
    private static  int zeilenTage = 0;
    private static String textPuffer = "";
    private static String auswertung = "";
    /**
     * Set by lesenTage() to the number of lines it read minus the header, e.g. header plus 3
     * records gives 3.
     */
    public static int filterAnzahl = 0;
    /**
     * true: the records are sorted descending, newest first.
     */
    public static boolean flagS = false;
    private static String zeile = "";

    private TextView tagesdaten;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DeviceUtil.setOrientation(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main3);

        // Pads the root view by the system-bar insets so that, with edge-to-edge enabled, no
        // content is drawn under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        TextView texttitel = findViewById(R.id.texttitel);
        TextView textversion = findViewById(R.id.textversion);
        Typeface century_gothic = Typeface.createFromAsset(getAssets(), "fonts/century_gothic.ttf");
        texttitel.setTypeface(century_gothic);
        // The second call sets the same font again with the bold style, so the title is bold while
        // the version line stays regular.
        texttitel.setTypeface(century_gothic, Typeface.BOLD);
        texttitel.setText("B L U T D R U C K - APP");
        textversion.setTypeface(century_gothic);
        textversion.setText(MainActivity.version);

        // Eine neue Auswertung beginnt mit dem ganzen Datenbestand
        puffer = 0;
        tagesdaten = findViewById(R.id.textZeile);

        ToggleButton sortierung = findViewById(R.id.button2a);
        sortierung.setChecked(flagS);
        // The new sort order only takes effect at the next sortieren() call, which runs each time
        // the picker opens.
        sortierung.setOnCheckedChangeListener((button, isChecked) -> flagS = isChecked);

        findViewById(R.id.buttonTag).setOnClickListener(v -> datePicker());
        // A caller can pass this extra to open the date picker straight away instead of waiting
        // for a tap on the day button.
        if (getIntent().getBooleanExtra("pickerStarten", false)) {
            datePicker();
        }
    }

    /**
     * Schreibt MainActivity.sortiert aus blutdruck.csv: die Kopfzeile, dann jeden Datensatz mit der
     * Zeit aus Datum und Uhrzeit in Millisekunden als Feld 9, nach dieser Zeit sortiert (flagS: neueste
     * zuerst). Datensätze ohne lesbares Datum werden übergangen.
     */
    public void sortieren() {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY);
        String kopf = null;
        List<String> datensaetze = new ArrayList<>();
        File file = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            kopf = reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] felder = line.split(";");
                try {
                    // The stamp is appended after the last field, e.g. "05.03.2024;07:30;..."
                    // becomes "05.03.2024;07:30;...;<millis of 05.03.2024 07:30>". A line with
                    // fewer than two fields or an unparsable date throws and is left out of the
                    // sorted file.
                    datensaetze.add(line + ";" + format.parse(felder[0] + " " + felder[1]).getTime());
                } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                    Log.d("Sortieren", "Datensatz ohne Datum: " + line);
                }
            }
        } catch (IOException e) {
            // If the source cannot be read, kopf stays null and the list stays empty, so the
            // sorted file is rewritten empty.
            Log.d("Sortieren", "Quelldatei existiert nicht!");
        }
        // Reads the stamp after the last ';', so sorting does not depend on how many fields a
        // record has.
        Comparator<String> nachZeit = Comparator.comparingLong(z -> Long.parseLong(z.substring(z.lastIndexOf(';') + 1)));
        datensaetze.sort(flagS ? nachZeit.reversed() : nachZeit);
        // FileWriter without append replaces the whole sorted file on every call.
        try (BufferedWriter out = new BufferedWriter(new FileWriter(MainActivity.sortiert))) {
            if (kopf != null) {
                out.write(kopf + "\n");
            }
            for (String datensatz : datensaetze) {
                out.write(datensatz + "\n");
            }
        } catch (IOException e) {
            Log.e("Sortieren", "Datei kann nicht geschrieben werden: " + e.getMessage());
        }
    }

    /**
     * Hilfsmethode: Datumsauswahl mit MaterialDatePicker, filtert die Datensätze des gewählten Tages
     */
    private void datePicker() {
        // The sorted copy is written before the picker is shown, so the picker's callback always
        // reads a file that matches the toggle state at the time it opened.
        sortieren();
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

        builder.setTitleText("Datum ausw\u00e4hlen");

        final MaterialDatePicker<Long> picker = builder.build();
        picker.show(getSupportFragmentManager(), "DATE_RANGE_PICKER");
        picker.addOnPositiveButtonClickListener(
                new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {

                        // Start and end are 00:00:00.000 and 23:59:59.999 of the calendar day that
                        // contains the selection in the device's time zone. The comparison below
                        // uses inclusive bounds, so a record at exactly midnight or exactly
                        // 23:59:59.999 still counts.
                        Calendar calanderStart = Calendar.getInstance(TimeZone.getDefault());
                        calanderStart.setTimeInMillis(selection);
                        calanderStart.set(Calendar.HOUR_OF_DAY, 0);
                        calanderStart.set(Calendar.MINUTE, 0);
                        calanderStart.set(Calendar.SECOND, 0);
                        calanderStart.set(Calendar.MILLISECOND, 0);

                        Calendar calanderEnd = Calendar.getInstance(TimeZone.getDefault());
                        calanderEnd.setTimeInMillis(selection);
                        calanderEnd.set(Calendar.HOUR_OF_DAY, 23);
                        calanderEnd.set(Calendar.MINUTE, 59);
                        calanderEnd.set(Calendar.SECOND, 59);
                        calanderEnd.set(Calendar.MILLISECOND, 999);

                        Long selectedDateStart = calanderStart.getTimeInMillis();
                        Long selectedDateEnd = calanderEnd.getTimeInMillis();

                        Log.d("ladeDaten","gew\u00e4hltes Datum = " +selection);

                        // Array eZeile neu anlegen
                        eZeile = new String[lines];

                        anzahl = 0;
                        text = "";

                        File file = new File(MainActivity.sortiert);
                        if (!file.exists())
                        {
                            Log.d("ladeDaten","Datei nicht gefunden!" +file);
                        }
                        Log.d("ladeDaten","Datei gefunden!" +file);
                        String line;

                        // Versuch daten zu suchen
                        try
                        {
                            FileReader fileReader = new FileReader(file);
                            BufferedReader bufferedReader = new BufferedReader(fileReader);
                            boolean isFirstLine = true; // Flag für die Kopfzeile, die ungefiltert übernommen wird
                            // solange bis Zeilenende erkannt wird
                            while ((line = bufferedReader.readLine()) != null)
                            {
                                // The header is copied unfiltered and counted in anzahl, which is
                                // why zeilenTage subtracts one after the loop.
                                if (isFirstLine)
                                {
                                    text = text + line + "\n";
                                    anzahl = anzahl + 1;
                                    isFirstLine = false;
                                    continue;
                                }

                                String xline[] = line.split(";");
                                vonDatum = xline[0];
                                // Feld 9 enthält den Zeitstempel des Datensatzes
                                Long eDate = Long.parseLong(xline[9]);
                                Log.d("ladeDaten","gew\u00e4hltes Datum des Datensatzes = " + eDate);

                                if (eDate >= selectedDateStart && eDate <= selectedDateEnd)
                                {
                                    text = text + line + "\n";
                                    Log.d("ladeDaten", "Daten: " + line);
                                    anzahl = anzahl + 1;
                                }
                            }
                            // For example, header plus two matches leaves anzahl at 3, so
                            // zeilenTage is 2.
                            zeilenTage = anzahl-1;
                            fileSuchTag = text;
                        }
                        catch (IOException e)
                        {
                            Log.d("ladeDaten", "Quelldatei existiert nicht!");
                            e.printStackTrace();
                        }

                        Log.d("ladeDaten", "Gefundene Daten: \n" + fileSuchTag);
                        Log.d("ladeDaten", "Gefundene filterAnzahl:" + zeilenTage);

                        // With no match, the earlier filter file, filePuffer and the text view
                        // keep what a previous pick left there.
                        if(zeilenTage >= 1)
                        {
                            Toast.makeText(MainActivity3.this,"Es sind Daten f\u00fcr diesen Zeitraum vorh anden!",Toast.LENGTH_SHORT).show();
                            // nachfolgend die erkannten Daten in ein Array schreiben
                            lesenTage();
                            puffer = 1;
                            filePuffer = textPuffer;
                            anzahl = zeilenTage+1;
                            saveNeuFilter();
                            tagesdaten.setText(filePuffer);
                        }

                        if(zeilenTage < 1)
                        {
                            SnackHelper.show(MainActivity3.this, "Es sind keine Daten vorhanden!");
                        }


                    }
                });
    }

    /**
     * Liest die gefilterten Tagesdaten zeilenweise in eZeile ein
     */
    public void lesenTage() {

        // Initialisierung
        messAMSum = 0;
        messPMSum = 0;
        anzahl = 0;
        auswertung = "";
        zeile = "";
        text = "";
        // The array size equals the header plus zeilenTage records, which is exactly the number of
        // lines in fileSuchTag, so the loop index cannot pass its end.
        lines = zeilenTage+1;
        myTarget = ";";

        eZeile = new String[lines];

        // Reads the day result from memory, not from a file, so the only file access in this
        // method is none; the catch only covers the reader itself.
        BufferedReader br = new BufferedReader(new StringReader(fileSuchTag));

        try
        {

            Log.e("TagFileLesen", "File gefunden");
            while ((zeile = br.readLine()) != null)
            {
                System.out.print(anzahl);
                eZeile[anzahl] = zeile;
                System.out.print( eZeile[anzahl]);
                System.out.print(zeile);
                Log.e("TagFileLesen", "zeile = "+zeile);
                text = text + eZeile[anzahl] + "\n";
                anzahl++;
            }

            br.close();
            textPuffer = text;
            // anzahl counts the header too, so one is subtracted to leave the record count.
            filterAnzahl = anzahl-1;
        }
        catch(IOException e)
        {
            Log.e("TagFileLesen", "File nicht gefunden");
            Toast.makeText(getApplicationContext(),"Kein Daten-File gefunden:",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Methode fuer das Schreiben der gefilterten Daten
     *
     */
    public void saveNeuFilter() {

        // The filter file sits in the same folder as the data file, and other screens read this
        // file in place of the whole data set.
        File file = new File(MainActivity.sourceFilePath, MainActivity.fileNameFilter);
        if(file.exists()){
            // The old file is deleted first because the writer below opens in append mode; without
            // the delete, each pick would add its lines after the previous filter result.
            file.delete();
            Log.d("Filter Monat","Filter-Datei wurde gel\u00f6scht"+ file.getAbsolutePath());
        }
        try
        {
            // The written text begins with the header line, so the filter file has the same layout
            // as the sorted data file, including the appended stamp.
            BufferedWriter out = new BufferedWriter (new FileWriter(file,true));
            out.write(filePuffer);
            out.close();
            Log.e("Filter Monat", "Gefilterte Datens\u00e4tze geschrieben!");
        }
        catch (IOException e)
        {
            System.err.println(e);
            Log.e("Filter Monat","Datensatz kann nicht geschrieben werden!");
            Toast.makeText(getApplicationContext(),"Datensatz kann nicht geschrieben werden!",Toast.LENGTH_LONG).show();
        }
    }
}
