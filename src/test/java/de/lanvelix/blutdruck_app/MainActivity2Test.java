/*
 * Checks the record screen MainActivity2, opened with button1 from the main screen, against the
 * data file it writes. Each test fills in the number fields and the rhythm or criteria checkboxes.
 * It then presses button6 to save, button7 to load the last record or button8 to leave it, and
 * compares the file exactly with HEADER and the expected lines. Toasts and dialogs are read
 * through Robolectric shadows, so the tests also show which wrong input keeps the screen open and
 * leaves the file untouched.
 */
package de.lanvelix.blutdruck_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainActivity2Test extends AppTestBase {
    /**
     * Nine fields in HEADER order: date, time, systolic, diastolic, pulse, rhythm, both criteria
     * and weight, with k.A in both criteria fields.
     */
    private static final String RECORD1 = "15.12.2026;08:00;120;80;70;Ja;k.A;k.A;75.0\n";
    private static final String RECORD2 = "16.12.2026;19:45;130;85;68;Nein;k.A;k.A;75.4\n";

    private MainActivity2 openRecordScreen() {
        return open(startApp(false), R.id.button1, MainActivity2.class);
    }

    /**
     * Fields are filled in record order: systolic, diastolic, pulse, weight.
     */
    private static void enter(MainActivity2 screen, String sys, String dia, String puls, String gewicht) {
        ((EditText) screen.findViewById(R.id.editTextNumberSys)).setText(sys);
        ((EditText) screen.findViewById(R.id.editTextNumberDia)).setText(dia);
        ((EditText) screen.findViewById(R.id.editTextNumberPuls)).setText(puls);
        ((EditText) screen.findViewById(R.id.editTextNumberGewicht)).setText(gewicht);
    }

    /**
     * Ticks each given box; none of the other boxes are touched or cleared.
     */
    private static void tick(MainActivity2 screen, int... boxes) {
        for (int box : boxes) {
            ((CheckBox) screen.findViewById(box)).setChecked(true);
        }
    }

    /** The date and time that the screen shows for the new record, as the record stores them. */
    private static String shownTime(MainActivity2 screen) {
        // Strips the labels so the text matches the record fields: for example, Datum: 15.12.2026
        // and Zeit: 08:00 Uhr become 15.12.2026;08:00. Taking the time from the screen keeps the
        // expected line independent of the clock at save time.
        return text(screen, R.id.textViewDate).replace("Datum: ", "") + ";"
                + text(screen, R.id.textViewTime).replace("Zeit: ", "").replace(" Uhr", "");
    }

    @Test
    public void newRecordsStartANewFileWithItsHeaderAndAreAppended() throws Exception {
        MainActivity2 screen = openRecordScreen();
        enter(screen, "120", "80", "70", "75.5");
        tick(screen, R.id.checkBoxFrequenzJa);
        // With zusatzK1K2 unset, both criteria are stored as k.A.
        String first = shownTime(screen) + ";120;80;70;Ja;k.A;k.A;75.5\n";
        screen.findViewById(R.id.button6).performClick();
        assertTrue(screen.isFinishing());
        // The folder was cleared, so the first save creates the file and writes the header before
        // the record.
        assertEquals(HEADER + first, read(DATA));
        // Saving also keeps the weight as a setting under Settings.
        assertEquals("75.5", read(new File(FILES, "Settings/user_text_gewicht.txt")));

        screen = openRecordScreen();
        enter(screen, "118", "79", "66", "75.6");
        tick(screen, R.id.checkBoxFrequenzNein);
        String second = shownTime(screen) + ";118;79;66;Nein;k.A;k.A;75.6\n";
        screen.findViewById(R.id.button6).performClick();
        // The second save appends, so the header appears only once.
        assertEquals(HEADER + first + second, read(DATA));
    }

    @Test
    public void criteriaSwitchedOnNameTheHeaderAndAreRecorded() throws Exception {
        // The flag and both names must be in place before the screen opens, since it shows the
        // names from the start.
        context.getSharedPreferences("app_prefs", 0).edit().putBoolean("zusatzK1K2", true).apply();
        write(new File(FILES, "Settings/user_text_zk1.txt"), "Salz");
        write(new File(FILES, "Settings/user_text_zk2.txt"), "Sport");
        MainActivity2 screen = openRecordScreen();
        assertEquals("Salz", text(screen, R.id.textZusatz1));
        enter(screen, "120", "80", "70", "75.5");
        tick(screen, R.id.checkBoxFrequenzJa, R.id.checkBoxZusatz1Ja);
        screen.findViewById(R.id.button6).performClick();
        // Criterion 1 is answered but criterion 2 is not, so the save is refused and no file is
        // written.
        assertEquals("Bei Kriterium 2 fehlt eine Eingabe!", ShadowToast.getTextOfLatestToast());
        assertFalse(DATA.exists());

        tick(screen, R.id.checkBoxZusatz2Nein);
        screen.findViewById(R.id.button6).performClick();
        // The header names the criteria with the stored texts in place of Kriterium 1 and
        // Kriterium 2.
        assertEquals("Datum:;Zeit:;Systolisch;Diastolisch;Puls;Rhythmisch;Salz;Sport;Gewicht\n"
                + shownTime(screen) + ";120;80;70;Ja;Ja;Nein;75.5\n", read(DATA));
    }

    @Test
    public void textThatIsNoNumberOrAnUntickedRhythmKeepsTheScreenOpen() {
        MainActivity2 screen = openRecordScreen();
        // The letter o makes the systolic text not a number.
        enter(screen, "12o", "80", "70", "75.5");
        tick(screen, R.id.checkBoxFrequenzJa);
        screen.findViewById(R.id.button6).performClick();
        assertEquals("Bitte nur Zahlen eingeben!", ShadowToast.getTextOfLatestToast());

        screen = openRecordScreen();
        enter(screen, "120", "80", "70", "75.5");
        // All numbers are valid, but no rhythm box is ticked.
        screen.findViewById(R.id.button6).performClick();
        assertEquals("Bei Herzrhytmus fehlt eine Eingabe!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(DATA.exists());
    }

    @Test
    public void leavingAFieldOutOfRangeAsksWhetherToKeepIt() {
        MainActivity2 screen = openRecordScreen();
        EditText sys = screen.findViewById(R.id.editTextNumberSys);
        EditText dia = screen.findViewById(R.id.editTextNumberDia);
        sys.setText("200");
        // Moving focus from sys to dia leaves the field, which checks 200 against its range and
        // asks for confirmation.
        sys.requestFocus();
        dia.requestFocus();
        assertEquals("Willst du die Eingabe trotzdem übernehmen?", answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertEquals("200", sys.getText().toString());

        // The value is still 200, so leaving the field again asks again; answering no then clears
        // it.
        sys.requestFocus();
        dia.requestFocus();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", sys.getText().toString());
    }

    @Test
    public void theLastRecordIsChangedInPlaceOrLeftAsItWas() throws Exception {
        write(DATA, HEADER + RECORD1 + RECORD2);
        MainActivity2 screen = openRecordScreen();
        screen.findViewById(R.id.button7).performClick();
        // Yes loads the last record, RECORD2, into the fields.
        assertEquals("Willst du den letzten Datensatz ändern?", answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertEquals("130", text(screen, R.id.editTextNumberSys));
        assertEquals("75.4", text(screen, R.id.editTextNumberGewicht));
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBoxFrequenzNein)).isChecked());
        // Asking a second time loads the same values again; button8 then leaves without writing,
        // so both records stay as written.
        screen.findViewById(R.id.button7).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("130", text(screen, R.id.editTextNumberSys));
        screen.findViewById(R.id.button8).performClick();
        assertEquals(HEADER + RECORD1 + RECORD2, read(DATA));

        screen = openRecordScreen();
        screen.findViewById(R.id.button7).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        ((EditText) screen.findViewById(R.id.editTextNumberSys)).setText("125");
        screen.findViewById(R.id.button6).performClick();
        // Saving after a load replaces the last line in place instead of appending a third record.
        assertEquals(HEADER + RECORD1 + RECORD2.replace(";130;", ";125;"), read(DATA));
    }

    @Test
    public void noDataFileOrOnlyTheHeaderHasNoRecordToChange() throws Exception {
        MainActivity2 screen = openRecordScreen();
        screen.findViewById(R.id.button7).performClick();
        assertEquals("Es sind keine Datensätze vorhanden!", ShadowToast.getTextOfLatestToast());
        // No dialog is shown when there is nothing to change, and the missing file is not created.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(DATA.exists());

        // A file holding only the header also counts as having no records and stays unchanged.
        write(DATA, HEADER);
        screen = openRecordScreen();
        screen.findViewById(R.id.button7).performClick();
        assertEquals("Es sind keine Datensätze vorhanden!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HEADER, read(DATA));
    }
}
