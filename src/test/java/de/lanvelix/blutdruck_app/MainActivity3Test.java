/*
 * Tests the day-evaluation screen under Robolectric. evaluate() writes an unsorted data file,
 * opens the screen from the main screen and presses the day button; pickDay() then selects a date
 * in the shown date picker and confirms it. Each test checks what that choice leaves behind: the
 * filter file, the text on screen, the static counters puffer and filterAnzahl in MainActivity3,
 * and the sort flag flagS. The graph test then opens MainActivity4, which reads that same static
 * state and the filter file.
 */
package de.lanvelix.blutdruck_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.jjoe64.graphview.GraphView;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class MainActivity3Test extends AppTestBase {
    /**
     * The file the evaluation writes, built from MainActivity's static folder and file name, so
     * the tests and the app use the same path.
     */
    private static final File FILTER = new File(MainActivity.sourceFilePath, MainActivity.fileNameFilter);
    private static final String EARLY = "16.12.2026;07:30;125;82;72;Ja;k.A;k.A;75.2";
    private static final String LATE = "16.12.2026;19:45;130;85;68;Nein;k.A;k.A;75.4";

    /**
     * Appends ";", the epoch milliseconds of the record's date and time, and a newline, to match
     * the extra column the filter file carries. The first 16 characters are the "dd.MM.yyyy;HH:mm"
     * part, for example "16.12.2026;07:30", parsed in the host's default time zone.
     */
    private static String withMillis(String record) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy;HH:mm", Locale.GERMANY);
        return record + ";" + format.parse(record.substring(0, 16)).getTime() + "\n";
    }

    private static MaterialDatePicker<?> picker(MainActivity3 screen) {
        return (MaterialDatePicker<?>) screen.getSupportFragmentManager().findFragmentByTag("DATE_RANGE_PICKER");
    }

    /** Chooses a day in the showing date picker, as its calendar does, and confirms it. */
    @SuppressWarnings("unchecked")
    private static void pickDay(MainActivity3 screen, String day) throws Exception {
        // The picker's selection is midnight UTC in milliseconds, so the day is parsed in UTC;
        // then the same calendar day is chosen whatever the host's time zone is.
        SimpleDateFormat utc = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        MaterialDatePicker<?> picker = picker(screen);
        // The selector sits in the private field dateSelector and is reached by reflection.
        Field selector = MaterialDatePicker.class.getDeclaredField("dateSelector");
        selector.setAccessible(true);
        ((DateSelector<Long>) selector.get(picker)).select(utc.parse(day).getTime());
        // Pressing confirm runs the picker's positive listeners; idle() then lets posted work
        // finish, so the filter file exists before the asserts read it.
        picker.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        idle();
    }

    private MainActivity3 evaluate() throws Exception {
        // The records are out of order (17th, 16th at 19:45, 15th, 16th at 07:30), so a correct
        // result shows both that other days are dropped and that the day's records get sorted.
        write(DATA, HEADER + "17.12.2026;09:00;118;78;66;Ja;k.A;k.A;75.1\n" + LATE + "\n"
                + "15.12.2026;08:00;120;80;70;Ja;k.A;k.A;75.0\n" + EARLY + "\n");
        // The data button opens the screen without a picker; the day button shows it.
        MainActivity3 screen = open(startApp(false), R.id.button2, MainActivity3.class);
        screen.findViewById(R.id.buttonTag).performClick();
        idle();
        return screen;
    }

    @Test
    public void auswertenFiltersTheChosenDayAndGrafikPlotsIt() throws Exception {
        MainActivity3 screen = evaluate();
        pickDay(screen, "16.12.2026");
        // Ascending by time: the 07:30 record comes before the 19:45 one, each carrying its
        // milliseconds column.
        String filtered = HEADER + withMillis(EARLY) + withMillis(LATE);
        assertEquals(filtered, read(FILTER));
        assertEquals(filtered, text(screen, R.id.textZeile));
        // puffer is 1 after a day with records and 0 after a day without; filterAnzahl counts the
        // two records kept.
        assertEquals(1, MainActivity3.puffer);
        assertEquals(2, MainActivity3.filterAnzahl);

        MainActivity4 graph = open(startApp(false), R.id.button3, MainActivity4.class);
        graph.findViewById(R.id.button9).performClick();
        assertEquals("Pulswerte\n >grafische Anzeige von 2 gefilterten Datensätzen<\n"
                + "aufsteigend sortiert = neueste Daten zuletzt", text(graph, R.id.textView));
        // The pulse values of the two records are 72 and 68: minimum 68, maximum 72, mean (72 +
        // 68) / 2 = 70.
        assertEquals("Puls:  | minWert = 68 | maxWert = 72 | mittelWert = 70",
                ((GraphView) graph.findViewById(R.id.grafik)).getTitle());
    }

    @Test
    public void newestFirstSortsTheDayDescending() throws Exception {
        MainActivity3 screen = evaluate();
        // button2a sets flagS; the picker is then shown again so that the next choice is sorted
        // with the flag set.
        screen.findViewById(R.id.button2a).performClick();
        assertTrue(MainActivity3.flagS);
        screen.findViewById(R.id.buttonTag).performClick();
        idle();
        pickDay(screen, "16.12.2026");
        // With flagS set, the 19:45 record comes first.
        assertEquals(HEADER + withMillis(LATE) + withMillis(EARLY), read(FILTER));
    }

    @Test
    public void aDayWithoutRecordsWritesNothing() throws Exception {
        MainActivity3 screen = evaluate();
        // The 14th has no records: a snackbar says so, no filter file is written, and puffer stays
        // 0.
        pickDay(screen, "14.12.2026");
        assertEquals("Es sind keine Daten vorhanden!",
                ((TextView) screen.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertFalse(FILTER.exists());
        assertEquals(0, MainActivity3.puffer);
    }

    @Test
    public void aendernOpensTheScreenWithThePickerShowing() {
        MainActivity3 screen = open(startApp(false), R.id.button1a, MainActivity3.class);
        // The change-records button opens the screen with the picker already showing; the data
        // button shows none until the day button is pressed.
        assertTrue(picker(screen).requireDialog().isShowing());

        assertNull(picker(open(startApp(false), R.id.button2, MainActivity3.class)));
    }
}
