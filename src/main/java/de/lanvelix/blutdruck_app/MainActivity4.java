/*
 * Shows a chart screen that plots one column of a semicolon-separated data file at a time: pulse,
 * systolic, diastolic or weight, each with its own button, plus a button that returns to
 * MainActivity. Each chart handler picks the original file or the filter file based on upuffer,
 * calls EinlesenDS or EinlesenDSF to get a line count that sizes a value array, then reads the
 * file line by line, adding one DataPoint per counted line and keeping a running sum and mean.
 * After reading, the counted values are sorted to find the minimum and maximum. These set the
 * GraphView viewport and title before a red line series and a blue point series are added. All
 * state lives in static fields shared by every handler and every instance, and each handler resets
 * only its own group of totals.
 */
package de.lanvelix.blutdruck_app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.PointsGraphSeries;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Paths, file names, the layout tag and the buffer and sort flags are read from static fields of
 * MainActivity and MainActivity3 rather than from an Intent.
 */
public class MainActivity4 extends AppCompatActivity {


    /**
     * The file read by the most recent chart click, rebuilt on each click from
     * MainActivity.sourceFilePath and either the source or the filter file name.
     */
    private static File file1;
    /**
     * Count read from EinlesenDS.uzaehler or EinlesenDSF.uzaehler after their main call; it sizes
     * the value array, so it has to be at least the number of counted lines, and the info text
     * shows it minus one.
     */
    private static int anzahl;
    /**
     * Number of lines with enough columns, counted whether or not the value parsed; it serves as
     * the x coordinate of each point and as the end index for sorting.
     */
    private static int zeilen;
    /**
     * Copied from MainActivity3.puffer in the insets listener; 0 selects the original file and any
     * other value selects the filter file, while only exactly 1 adds the filtered wording and sort
     * order to the info text.
     */
    private int upuffer = 0;
    /**
     * Pulse totals: sum, last parsed value, extremes and integer mean, all set back to 0 at the
     * start of each pulse click.
     */
    private static int pulsSumme;
    private static int pulsWert;
    private static int pulsmaxWert;
    private static int pulsminWert;
    private static int pulsMittel;
    /**
     * Systolic totals, reset by the systolic handler only.
     */
    private static int sysSumme;
    private static int sysWert;
    private static int sysmaxWert;
    private static int sysminWert;
    private static int sysMittel;
    /**
     * Diastolic totals, reset by the diastolic handler only.
     */
    private static int diaSumme;
    private static int diaWert;
    private static int diamaxWert;
    private static int diaminWert;
    private static int diaMittel;
    /**
     * Weight totals are doubles because the weight column is parsed with Double.parseDouble and
     * its mean is kept to one decimal.
     */
    private static double gewSumme;
    private static double gewWert;
    private static double gewmaxWert;
    private static double gewminWert;
    private static double gewMittel;
    /**
     * Mean texts for the chart titles; they are never reset, only overwritten when a value parses,
     * so a file with no parsable value keeps the text from an earlier click.
     */
    private static String textPuls = "";
    private static String textSystolisch = "";
    private static String textDiastolisch = "";
    private static String textGewicht = "";
    /**
     * Title size in sp, chosen in onCreate from MainActivity.layout_2; a tag other than the four
     * known ones leaves the previous static value, which is 0 on first use.
     */
    private static int graphTextSize;
    /**
     * Info texts built after each read; a click rebuilds only the one for its own chart.
     */
    private static String infoPuls = "";
    private static String infoSys = "";
    private static String infoDia = "";
    private static String infoGew = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called with this activity before super.onCreate and before any layout is inflated.
        DeviceUtil.setOrientation(this);

        super.onCreate(savedInstanceState);

        // Content is drawn behind the system bars, so the listener below pads the root view by the
        // system-bar insets to keep the controls clear of them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main4);

        // This runs when insets are dispatched, not during onCreate itself, so the font, version
        // text and upuffer are set at that point; the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            TextView texttitel = findViewById(R.id.texttitel);
            TextView textversion = findViewById(R.id.textversion);

            texttitel.setText("B L U T D R U C K - APP");
            // The font is loaded from the assets folder again on every insets pass.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/century_gothic.ttf");
            texttitel.setTypeface(typeface);
            texttitel.setTypeface(typeface, Typeface.BOLD);
            texttitel.setText("B L U T D R U C K - APP");
            textversion.setTypeface(typeface);
            textversion.setText(MainActivity.version);
            // upuffer is refreshed from MainActivity3.puffer each time insets are applied; until
            // the first pass it keeps its initial 0, which means the original file.
            upuffer = MainActivity3.puffer;
            return insets;
        });


        // One text view is shared by all four chart handlers, and each one replaces its text with
        // the info for its own chart.
        final TextView info = findViewById(R.id.textView);
        info.setVisibility(View.VISIBLE);

        Button puls = findViewById(R.id.button9);
        Button systolisch = findViewById(R.id.button10);
        Button diastolisch = findViewById(R.id.button11);
        Button gewicht = findViewById(R.id.button13);
        Button anzeigeende = findViewById(R.id.button12);

        // The chart stays hidden until a chart button is pressed; each handler makes it visible
        // again.
        GraphView graf = findViewById(R.id.grafik);
        graf.setVisibility(View.INVISIBLE);

        // Maps the layout tag to a title size: sw720dp gives 20 sp, sw600dp 16, sw400dp 12 and
        // standard 10; only exact matches change the value.
        if (MainActivity.layout_2.equals("sw720dp")) {
            graphTextSize = 20;
        }
        if (MainActivity.layout_2.equals("sw600dp")) {
            graphTextSize = 16;
        }
        if (MainActivity.layout_2.equals("sw400dp")) {
            graphTextSize = 12;
        }
        if (MainActivity.layout_2.equals("standard")) {
            graphTextSize = 10;
        }
        // Pulse chart, read from column index 4 of each line.
        puls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setVisibility(View.VISIBLE);
                pulsSumme = 0;
                pulsWert = 0;
                pulsmaxWert = 0;
                pulsminWert = 0;
                pulsMittel = 0;
                GraphView graph = findViewById(R.id.grafik);
                graph.setVisibility(View.VISIBLE);
                List<DataPoint> dataPointsList = new ArrayList<>();
                // Clears the series of any earlier chart so the new line and points do not overlay
                // it.
                graph.removeAllSeries();


                // 0 reads the original source file; any other value reads the filter file named by
                // MainActivity.fileNameFilter.
                if (upuffer == 0) {
                    file1 = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
                    Log.d("GrafikStatus", "Pulsdaten werden aus Original eingelesen!" + file1);
                    // The call is made for its count: uzaehler is read right after it, so the call
                    // must come first.
                    EinlesenDS.main(null);
                    anzahl = EinlesenDS.uzaehler;
                } else {
                    anzahl = MainActivity3.filterAnzahl;
                    file1 = new File(MainActivity.sourceFilePath, MainActivity.fileNameFilter);
                    Log.d("GrafikStatus", "Pulsdaten werden aus Puffer eingelesen!" + file1);
                    EinlesenDSF.main(null);
                    anzahl = EinlesenDSF.uzaehler;
                }
                try {
                    FileInputStream fileInputStream = new FileInputStream(file1);
                    BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream));

                    Log.d("GrafikStatus", "Pulsdaten werden aus InputStream eingelesen!" + fileInputStream);

                    String datenzeile;
                    zeilen = 0;

                    // The new array is zero-filled, so any slot that never receives a value stays
                    // 0.
                    int[] pulsArray = new int[anzahl];

                    while ((datenzeile = br.readLine()) != null) {
                        Log.d("GrafikStatus", "Pulsdaten werden eingelesen!");
                        String[] spalten = datenzeile.split(";"); // Spalten durch Semikolon trennen
                        // The length check guarantees index 4 exists; shorter lines, including
                        // blank ones, are neither counted nor plotted.
                        if (spalten.length > 4) {
                            // zeilen goes up before parsing, so a line whose field fails to parse
                            // still takes an x position and leaves its array slot at 0.
                            zeilen++;
                            try {
                                pulsWert = Integer.parseInt(spalten[4].trim()); // Leerzeichen entfernen
                                dataPointsList.add(new DataPoint(zeilen, pulsWert));
                                pulsArray[zeilen - 1] = pulsWert;
                                // For example, a first line whose field is not a number, followed
                                // by 70, 80 and 60, gives zeilen 1 with nothing stored, then means
                                // of 70/1 = 70, 150/2 = 75 and 210/3 = 70; the division is
                                // integer, so 151/2 would give 75.
                                pulsSumme += pulsWert;
                                // Mittelwert ohne die erste Zeile
                                pulsMittel = pulsSumme / (zeilen - 1);
                                textPuls = String.valueOf(pulsMittel);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    br.close();

                    // The count shown is anzahl minus one, matching the mean, which also leaves
                    // out the first line.
                    infoPuls = "Pulswerte\n >grafische Anzeige von " + (anzahl - 1) + " Datensätzen<";

                    if (upuffer == 1) {
                        infoPuls = "Pulswerte\n >grafische Anzeige von " + (anzahl - 1) + " gefilterten Datensätzen<\n";
                        String reihenfolge = "aufsteigend sortiert = neueste Daten zuletzt";
                        // MainActivity3.flagS picks which sort-order wording is appended.
                        if (MainActivity3.flagS) {
                            reihenfolge = "absteigend sortiert = neueste Daten zuerst";
                        }
                        infoPuls += reihenfolge;
                    }
                    info.setText(infoPuls);

                    // Only the first zeilen slots are sorted; any slots past them keep their 0.
                    Arrays.sort(pulsArray, 0, zeilen);

                    Log.d("GrafikStatus", "PulsArray =" + Arrays.toString(pulsArray));

                    // Only the counted slots are sorted, so the largest value is at zeilen - 1 even
                    // when lines without the column left unused slots behind them.
                    pulsmaxWert = pulsArray[zeilen - 1];
                    // Index 1 is used rather than 0 because the slot of an unparsed first line
                    // holds 0 and sorts to the front when all values are positive; with 0, 60, 70,
                    // 80 the minimum is 60.
                    pulsminWert = pulsArray[1];

                } catch (IOException e) {
                    Log.d("GrafikStatus", "Pulsdaten konnten nicht gelesen werden!");
                    e.printStackTrace();
                }

                // Passing a zero-length array lets toArray allocate a DataPoint array of the right
                // size.
                DataPoint[] dataPoints = dataPointsList.toArray(new DataPoint[0]);
                LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dataPoints);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Converts the sp size to pixels for the title, e.g. 16 sp at a scaledDensity of
                // 2.0 gives 32 px.
                float pixels = graphTextSize * metrics.scaledDensity;

                graph.setTitleTextSize(pixels);
                graph.getViewport().setXAxisBoundsManual(true);
                graph.getViewport().setMinX(0);
                // The x range runs from 0 to the point count plus 10, so 3 points give 0 to 13.
                graph.getViewport().setMaxX((dataPoints.length) + 10);
                graph.getViewport().setYAxisBoundsManual(true);
                // The y range pads the extremes by 10, so a minimum of 60 and a maximum of 80 give
                // 50 to 90.
                graph.getViewport().setMinY(pulsminWert - 10);
                graph.getViewport().setMaxY((pulsmaxWert) + 10);
                graph.getViewport().setScalable(true); // erlaubt Zoom
                graph.getViewport().setScalableY(true); // erlaubt Zoom auf der  vertikalen Achse
                graph.setTitle("Puls: " + " | minWert = " + pulsminWert + " | maxWert = " + pulsmaxWert + " | mittelWert = " + textPuls);
                graph.setTitleColor(Color.BLUE);

                // The line series is added first and the point series second, both built from the
                // same dataPoints array.
                graph.addSeries(series);
                series.setColor(Color.RED);
                series.setThickness(3); //Strichstärke

                // Einzelne Punkte setzen
                PointsGraphSeries<DataPoint> pointseries = new PointsGraphSeries<>(dataPoints);
                pointseries.setShape(PointsGraphSeries.Shape.POINT);
                pointseries.setSize(3); // Punktgröße
                pointseries.setColor(Color.BLUE); // Punktfarbe
                graph.addSeries(pointseries);

            }
        });

        // Systolic chart, built the same way as the pulse chart but from column index 2; it
        // overwrites the shared file1, anzahl and zeilen.
        systolisch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setVisibility(View.VISIBLE);
                sysSumme = 0;
                sysWert = 0;
                sysmaxWert = 0;
                sysminWert = 0;
                sysMittel = 0;
                GraphView graph = findViewById(R.id.grafik);
                graph.setVisibility(View.VISIBLE);
                List<DataPoint> dataPointsList = new ArrayList<>();
                graph.removeAllSeries();


                if (upuffer == 0) {
                    file1 = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
                    Log.d("GrafikStatus", "Sysdaten werden aus Original eingelesen!" + file1);
                    EinlesenDS.main(null);
                    anzahl = EinlesenDS.uzaehler;
                } else {
                    anzahl = MainActivity3.filterAnzahl;
                    file1 = new File(MainActivity.sourceFilePath, MainActivity.fileNameFilter);
                    Log.d("GrafikStatus", "Sysdaten werden aus Puffer eingelesen!" + file1);
                    EinlesenDSF.main(null);
                    anzahl = EinlesenDSF.uzaehler;
                }
                try {
                    FileInputStream fileInputStream = new FileInputStream(file1);
                    BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream));
                    String datenzeile;
                    zeilen = 0;

                    int[] sysArray = new int[anzahl];

                    while ((datenzeile = br.readLine()) != null) {
                        Log.d("GrafikStatus", "Sysdaten werden eingelesen!");
                        String[] spalten = datenzeile.split(";"); // Spalten durch Semikolon trennen
                        // Requires at least three fields so that index 2 exists.
                        if (spalten.length > 2) {
                            zeilen++;
                            try {
                                sysWert = Integer.parseInt(spalten[2].trim()); // Leerzeichen entfernen
                                dataPointsList.add(new DataPoint(zeilen, sysWert));
                                sysArray[zeilen - 1] = sysWert;
                                // For example, a non-numeric first line followed by 120 and 131
                                // gives means of 120/1 = 120 and then 251/2 = 125 after integer
                                // truncation.
                                sysSumme += sysWert;
                                // Mittelwert ohne die erste Zeile
                                sysMittel = sysSumme / (zeilen - 1);
                                textSystolisch = String.valueOf(sysMittel);
                                Log.d("GrafikStatus", "sysWert = " + sysWert);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    br.close();

                    infoSys = "Systolischer Druck\n >grafische Anzeige von " + (anzahl - 1) + " Datensätzen<";

                    if (upuffer == 1) {
                        infoSys = "Systolischer Druck\n >grafische Anzeige von " + (anzahl - 1) + " gefilterten Datensätzen<\n";
                        String reihenfolge = "aufsteigend sortiert = neueste Daten zuletzt";
                        if (MainActivity3.flagS) {
                            reihenfolge = "absteigend sortiert = neueste Daten zuerst";
                        }
                        infoSys += reihenfolge;
                    }
                    info.setText(infoSys);

                    // Sorting stops at zeilen so that unused zero slots at the end do not become
                    // the maximum.
                    Arrays.sort(sysArray, 0, zeilen);

                    Log.d("GrafikStatus", "SysArray =" + Arrays.toString(sysArray));

                    sysmaxWert = sysArray[zeilen - 1];
                    // Index 1 skips the 0 left by an unparsed first line, as in the pulse chart.
                    sysminWert = sysArray[1];

                } catch (IOException e) {
                    // On a read error, any extremes still at 0 give a y range of -10 to 10.
                    Log.d("GrafikStatus", "Sysdaten konnten nicht gelesen werden!");
                    e.printStackTrace();
                }

                DataPoint[] dataPoints = dataPointsList.toArray(new DataPoint[0]);
                LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dataPoints);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float pixels = graphTextSize * metrics.scaledDensity;
                graph.setTitleTextSize(pixels);
                graph.getViewport().setXAxisBoundsManual(true);
                graph.getViewport().setMinX(0);
                graph.getViewport().setMaxX((dataPoints.length) + 10);
                graph.getViewport().setYAxisBoundsManual(true);
                // A minimum of 115 and a maximum of 140 give a y range of 105 to 150.
                graph.getViewport().setMinY(sysminWert - 10);
                graph.getViewport().setMaxY(sysmaxWert + 10);
                graph.getViewport().setScalable(true); // erlaubt Zoom
                graph.getViewport().setScalableY(true); // erlaubt Zoom auf der  vertikalen Achse
                graph.setTitle("Sys-Wert: " + "| minWert=" + sysminWert + " | maxWert=" + sysmaxWert + " | mittelWert=" + textSystolisch);
                graph.setTitleColor(Color.BLUE);

                graph.addSeries(series);
                series.setColor(Color.RED);
                series.setThickness(3); //Strichstärke


                // Einzelne Punkte setzen
                PointsGraphSeries<DataPoint> pointseries = new PointsGraphSeries<>(dataPoints);
                pointseries.setShape(PointsGraphSeries.Shape.POINT);
                pointseries.setSize(3); // Punktgröße
                pointseries.setColor(Color.BLUE); // Punktfarbe
                graph.addSeries(pointseries);

            }
        });

        // Diastolic chart, built the same way as the other charts but from column index 3.
        diastolisch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setVisibility(View.VISIBLE);
                diaSumme = 0;
                diaWert = 0;
                diamaxWert = 0;
                diaminWert = 0;
                diaMittel = 0;
                GraphView graph = findViewById(R.id.grafik);
                graph.setVisibility(View.VISIBLE);
                List<DataPoint> dataPointsList = new ArrayList<>();
                graph.removeAllSeries();


                if (upuffer == 0) {
                    file1 = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
                    Log.d("GrafikStatus", "Diadaten werden aus Original eingelesen!" + file1);
                    EinlesenDS.main(null);
                    anzahl = EinlesenDS.uzaehler;
                } else {
                    anzahl = MainActivity3.filterAnzahl;
                    file1 = new File(MainActivity.sourceFilePath, MainActivity.fileNameFilter);
                    Log.d("GrafikStatus", "Diadaten werden aus Puffer eingelesen!" + file1);
                    EinlesenDSF.main(null);
                    anzahl = EinlesenDSF.uzaehler;
                }
                try {
                    FileInputStream fileInputStream = new FileInputStream(file1);
                    BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream));
                    String datenzeile;
                    zeilen = 0;

                    int[] diaArray = new int[anzahl];

                    while ((datenzeile = br.readLine()) != null) {
                        Log.d("GrafikStatus", "Diadaten werden eingelesen!");
                        String[] spalten = datenzeile.split(";"); // Spalten durch Semikolon trennen
                        // Requires at least four fields so that index 3 exists.
                        if (spalten.length > 3) {
                            zeilen++;
                            try {
                                diaWert = Integer.parseInt(spalten[3].trim()); // Leerzeichen entfernen
                                dataPointsList.add(new DataPoint(zeilen, diaWert));
                                diaArray[zeilen - 1] = diaWert;
                                // For example, a non-numeric first line followed by 80, 85 and 90
                                // gives means of 80, 82 and 85.
                                diaSumme += diaWert;
                                // Mittelwert ohne die erste Zeile
                                diaMittel = diaSumme / (zeilen - 1);
                                textDiastolisch = String.valueOf(diaMittel);
                                Log.d("GrafikStatus", "diaWert = " + diaWert);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    br.close();

                    infoDia = "Diastolischer Druck\n >grafische Anzeige von " + (anzahl - 1) + " Datensätzen<";

                    if (upuffer == 1) {
                        infoDia = "Diastolischer Druck\n >grafische Anzeige von " + (anzahl - 1) + " gefilterten Datensätzen<\n";
                        String reihenfolge = "aufsteigend sortiert = neueste Daten zuletzt";
                        if (MainActivity3.flagS) {
                            reihenfolge = "absteigend sortiert = neueste Daten zuerst";
                        }
                        infoDia += reihenfolge;
                    }
                    info.setText(infoDia);

                    Arrays.sort(diaArray, 0, zeilen);

                    Log.d("GrafikStatus", "DiaArray =" + Arrays.toString(diaArray));

                    diamaxWert = diaArray[zeilen - 1];
                    // The largest value sits at zeilen - 1 and the smallest real value at index 1
                    // when the first slot holds the unparsed 0.
                    diaminWert = diaArray[1];

                } catch (IOException e) {
                    Log.d("GrafikStatus", "Diadaten konnten nicht gelesen werden!");
                    e.printStackTrace();
                }
                DataPoint[] dataPoints = dataPointsList.toArray(new DataPoint[0]);
                LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dataPoints);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float pixels = graphTextSize * metrics.scaledDensity;
                graph.setTitleTextSize(pixels);
                graph.getViewport().setXAxisBoundsManual(true);
                graph.getViewport().setMinX(0);
                graph.getViewport().setMaxX((dataPoints.length) + 10);
                graph.getViewport().setYAxisBoundsManual(true);
                // Extremes of 70 and 95 give a y range of 60 to 105.
                graph.getViewport().setMinY(diaminWert - 10);
                graph.getViewport().setMaxY(diamaxWert + 10);
                graph.getViewport().setScalable(true); // erlaubt Zoom
                graph.getViewport().setScalableY(true); // erlaubt Zoom auf der  vertikalen Achse
                graph.setTitle("Dia-Wert: " + "| minWert=" + diaminWert + " | maxWert=" + diamaxWert + " | mittelWert=" + textDiastolisch);
                graph.setTitleColor(Color.BLUE);

                graph.addSeries(series);
                series.setColor(Color.RED);
                series.setThickness(3); //Strichstärke


                // Einzelne Punkte setzen
                PointsGraphSeries<DataPoint> pointseries = new PointsGraphSeries<>(dataPoints);
                pointseries.setShape(PointsGraphSeries.Shape.POINT);
                pointseries.setSize(3); // Punktgröße
                pointseries.setColor(Color.BLUE); // Punktfarbe
                graph.addSeries(pointseries);

            }
        });

        // Weight chart, read as doubles from column index 8, with a smaller margin of 5 on both
        // axes.
        gewicht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setVisibility(View.VISIBLE);
                gewSumme = 0;
                gewWert = 0;
                gewmaxWert = 0;
                gewminWert = 0;
                gewMittel = 0;
                GraphView graph = findViewById(R.id.grafik);
                graph.setVisibility(View.VISIBLE);
                List<DataPoint> dataPointsList = new ArrayList<>();
                graph.removeAllSeries();

                if (upuffer == 0) {
                    file1 = new File(MainActivity.sourceFilePath, MainActivity.sourceFileName);
                    Log.d("GrafikStatus", "Gewichtsdaten werden aus Original eingelesen!" + file1);
                    EinlesenDS.main(null);
                    anzahl = EinlesenDS.uzaehler;
                } else {
                    anzahl = MainActivity3.filterAnzahl;
                    file1 = new File(MainActivity.sourceFilePath, MainActivity.fileNameFilter);
                    Log.d("GrafikStatus", "Gewichtsdaten werden aus Puffer eingelesen!" + file1);
                    EinlesenDSF.main(null);
                    anzahl = EinlesenDSF.uzaehler;
                }
                try {
                    FileInputStream fileInputStream = new FileInputStream(file1);
                    BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream));
                    String datenzeile;
                    zeilen = 0;

                    double[] gewArray = new double[anzahl];

                    while ((datenzeile = br.readLine()) != null) {
                        Log.d("GrafikStatus", "Gewichtsdaten werden eingelesen!");
                        String[] spalten = datenzeile.split(";"); // Spalten durch Semikolon trennen
                        // Requires at least nine fields so that index 8 exists; lines with fewer
                        // are skipped without counting.
                        if (spalten.length > 8) {
                            zeilen++;
                            try {
                                // Double.parseDouble expects a dot decimal separator, so a field
                                // such as 72,5 throws NumberFormatException and the line adds no
                                // point.
                                gewWert = Double.parseDouble(spalten[8].trim()); // Leerzeichen entfernen
                                dataPointsList.add(new DataPoint(zeilen, gewWert));
                                Log.d("GrafikStatus", "Gewichtswert = " + gewWert);
                                gewArray[zeilen - 1] = gewWert;
                                gewSumme += gewWert;
                                // Mittelwert ohne die erste Zeile
                                gewMittel = gewSumme / (zeilen - 1);
                                // Rounds the mean to one decimal: 72.46 becomes 724.6, which
                                // rounds to 725, then 72.5 after the division below; the mean is
                                // recomputed from gewSumme each time, so the rounding does not
                                // build up.
                                gewMittel = Math.round(gewMittel * 10.0);
                                gewMittel = gewMittel / 10.0;
                                textGewicht = String.valueOf(gewMittel);
                                Log.d("GrafikStatus", "gewWert = " + gewWert);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    br.close();
                    // Without a filter the heading leaves out the kg unit that the filtered
                    // heading includes.
                    infoGew = "Körpergewicht "+"\n >grafische Anzeige von " + (anzahl - 1) + " Datensätzen<";

                    if (upuffer == 1) {
                        infoGew = "Körpergewicht in kg" + "\n >grafische Anzeige von " + (anzahl - 1) + " gefilterten Datensätzen< \n" ;
                        String reihenfolge = "aufsteigend sortiert = neueste Daten zuletzt";
                        if (MainActivity3.flagS) {
                            reihenfolge = "absteigend sortiert = neueste Daten zuerst";
                        }
                        infoGew += reihenfolge;
                    }

                    info.setText(infoGew);

                    // Sorts only the counted weight slots, so the unused slots at the end stay out
                    // of the range.
                    Arrays.sort(gewArray, 0, zeilen);

                    Log.d("GrafikStatus", "gewArray =" + Arrays.toString(gewArray));

                    gewmaxWert = gewArray[zeilen - 1];
                    // As in the other charts, index 1 skips the 0.0 left in the slot of an
                    // unparsed first line.
                    gewminWert = gewArray[1];

                } catch (IOException e) {
                    Log.d("GrafikStatus", "Gewichtsdaten konnten nicht gelesen werden!");
                    e.printStackTrace();
                }
                DataPoint[] dataPoints = dataPointsList.toArray(new DataPoint[0]);
                LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dataPoints);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float pixels = graphTextSize * metrics.scaledDensity;
                graph.setTitleTextSize(pixels);
                graph.getViewport().setXAxisBoundsManual(true);
                graph.getViewport().setMinX(0);
                // The x range uses a margin of 5 instead of 10: 4 points give 0 to 9.
                graph.getViewport().setMaxX((dataPoints.length) + 5);
                graph.getViewport().setYAxisBoundsManual(true);
                // Weights of 70.2 to 74.8 give a y range of 65.2 to 79.8.
                graph.getViewport().setMinY(gewminWert - 5);
                graph.getViewport().setMaxY(gewmaxWert + 5);
                graph.getViewport().setScalable(true); // erlaubt Zoom
                graph.getViewport().setScalableY(true); // erlaubt Zoom auf der  vertikalen Achse
                graph.setTitle("Gewicht-Wert: | min-kg=" + gewminWert + " | max-kg=" + gewmaxWert + " | mittel-kg=" + textGewicht);

                graph.setTitleColor(Color.BLUE);

                graph.addSeries(series);
                series.setColor(Color.RED);
                series.setThickness(3); //Strichstärke


                // Einzelne Punkte setzen
                PointsGraphSeries<DataPoint> pointseries = new PointsGraphSeries<>(dataPoints);
                pointseries.setShape(PointsGraphSeries.Shape.POINT);
                pointseries.setSize(3); // Punktgröße
                pointseries.setColor(Color.BLUE); // Punktfarbe
                graph.addSeries(pointseries);

            }
        });

        // Leaves the chart screen and goes back to the main screen.
        anzeigeende.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity4.this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it are removed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Ends this activity so it does not stay on the back stack.
                finish();
            }
        });
    }
}
