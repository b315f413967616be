/*
 * Tests the graph screen. Each column button plots one column of the data file, puts its minimum,
 * maximum and mean in the graph title, and states in the heading how many records are drawn. The
 * second test writes a filter file and sets MainActivity3's static puffer and flagS itself. This
 * shows the screen takes the filtered records and the sort order from that shared state.
 */
package de.lanvelix.blutdruck_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jjoe64.graphview.GraphView;

import org.junit.Test;

import java.io.File;

public class MainActivity4Test extends AppTestBase {
    /**
     * Pulse 70, 80, 60 (mean 70); systolic 120, 130, 110 (mean 120); diastolic 80, 85, 75 (mean
     * 80); weight 75.5, 76.0, 74.9, whose mean of 75.47 is shown as 75.5.
     */
    private static final String RECORDS = "15.12.2026;08:00;120;80;70;Ja;k.A;k.A;75.5\n"
            + "16.12.2026;07:30;130;85;80;Ja;k.A;k.A;76.0\n"
            + "17.12.2026;09:00;110;75;60;Nein;k.A;k.A;74.9\n";

    /**
     * Clicks a column button and returns the title the graph then shows.
     */
    private static String plot(MainActivity4 screen, int button) {
        screen.findViewById(button).performClick();
        return ((GraphView) screen.findViewById(R.id.grafik)).getTitle();
    }

    @Test
    public void eachButtonPlotsItsColumnWithMinimumMaximumAndMean() throws Exception {
        write(DATA, HEADER + RECORDS);
        MainActivity4 screen = open(startApp(false), R.id.button3, MainActivity4.class);
        assertEquals("Puls:  | minWert = 60 | maxWert = 80 | mittelWert = 70", plot(screen, R.id.button9));
        assertEquals("Pulswerte\n >grafische Anzeige von 3 Datensätzen<", text(screen, R.id.textView));
        assertEquals("Sys-Wert: | minWert=110 | maxWert=130 | mittelWert=120", plot(screen, R.id.button10));
        assertEquals("Dia-Wert: | minWert=75 | maxWert=85 | mittelWert=80", plot(screen, R.id.button11));
        assertEquals("Gewicht-Wert: | min-kg=74.9 | max-kg=76.0 | mittel-kg=75.5", plot(screen, R.id.button13));
        assertEquals("Körpergewicht \n >grafische Anzeige von 3 Datensätzen<", text(screen, R.id.textView));

        // Adds lines of growing length: the first (date and time only) lacks every value, and none
        // of them has a weight. A line counts for a column only if it holds that column's field.
        write(DATA, HEADER + RECORDS + "18.12.2026;08:00\n18.12.2026;08:00;135\n18.12.2026;08:00;135;90\n"
                + "18.12.2026;08:00;135;90;75;Ja;k.A;k.A\n");
        // Only the last added line has a pulse of 75, so (70 + 80 + 60 + 75) / 4 = 71.25, shown as
        // 71. Systolic has 135 three times: 765 / 6 = 127.5, shown as 127. Diastolic has 90 twice:
        // 420 / 5 = 84. Weight is unchanged.
        assertEquals("Puls:  | minWert = 60 | maxWert = 80 | mittelWert = 71", plot(screen, R.id.button9));
        assertEquals("Sys-Wert: | minWert=110 | maxWert=135 | mittelWert=127", plot(screen, R.id.button10));
        assertEquals("Dia-Wert: | minWert=75 | maxWert=90 | mittelWert=84", plot(screen, R.id.button11));
        assertEquals("Gewicht-Wert: | min-kg=74.9 | max-kg=76.0 | mittel-kg=75.5", plot(screen, R.id.button13));

        // button12 starts the main screen and finishes this one.
        screen.findViewById(R.id.button12).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterAnEvaluationTheFilteredRecordsArePlottedWithTheirSortOrder() throws Exception {
        write(DATA, HEADER + RECORDS);
        // Two filtered records, newest first, each with its milliseconds column.
        write(new File(MainActivity.sourceFilePath, MainActivity.fileNameFilter),
                HEADER + "17.12.2026;09:00;110;75;60;Nein;k.A;k.A;74.9;1797494400000\n"
                        + "16.12.2026;07:30;130;85;80;Ja;k.A;k.A;76.0;1797402600000\n");
        // puffer = 1 makes the screen plot the filter file instead of all three records; flagS =
        // true makes the heading state the descending order.
        MainActivity3.puffer = 1;
        MainActivity3.flagS = true;
        MainActivity4 screen = open(startApp(false), R.id.button3, MainActivity4.class);
        // Only the filtered systolic values 110 and 130 count: mean 120.
        assertEquals("Sys-Wert: | minWert=110 | maxWert=130 | mittelWert=120", plot(screen, R.id.button10));
        assertEquals("Systolischer Druck\n >grafische Anzeige von 2 gefilterten Datensätzen<\n"
                + "absteigend sortiert = neueste Daten zuerst", text(screen, R.id.textView));

        // The flag is read again at each plot, so changing it alone switches the wording.
        MainActivity3.flagS = false;
        plot(screen, R.id.button11);
        assertTrue(text(screen, R.id.textView).endsWith("aufsteigend sortiert = neueste Daten zuletzt"));
    }
}
