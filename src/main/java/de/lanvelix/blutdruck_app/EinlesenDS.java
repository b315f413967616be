/*
 * Counts the lines of the main CSV file, found by joining MainActivity.sourceFilePath and
 * sourceFileName, and stores the count in the public static field uzaehler.
 */
package de.lanvelix.blutdruck_app;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class EinlesenDS {
    public static int uzaehler=0;
    public static String ubergabe="";

    public static void main(String[] args) {

        // z starts at 1 and goes up once for each line read, so three lines leave z at 4 and
        // uzaehler at 3; if the file cannot be opened, no line is read and uzaehler becomes 0.
        int z=1;
        File file = new File(MainActivity.sourceFilePath,MainActivity.sourceFileName);

        try {
            Log.d("ZEIGE_DEBUG", "Quelldatei existiert!");
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            while (br.readLine() != null) {
                Log.d("ZEIGE_DEBUG", "Quelldatei Datensatzanzahl = " + z++);
            }
            br.close();
        } catch (IOException e) {
            Log.d("ZEIGE_DEBUG", "Quelldatei existiert nicht!");
            e.printStackTrace();
        }
        uzaehler=z-1;
        Log.d("ZEIGE_DEBUG", "Quelldatei gesamte Datensatzanzahl = " + uzaehler);
    }
}
