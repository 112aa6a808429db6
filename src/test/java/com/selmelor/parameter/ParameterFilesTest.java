/*
 * Robolectric tests of parameter files in the mounted vfd folder. Save all writes every drive
 * value into a .par file, opening one fills the group page, and comparing two files, or the opened
 * file with another, fills the compare page, whose result saves as a .cpr file that opens again.
 * par() and parOf() write .par files by hand in the layout that the asserts read back, so
 * comparisons run without a drive. Each test starts through start(), and stop() resets the mode
 * and the static AppState lists and flag a test can leave set.
 */
package com.selmelor.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.MYAPP;
import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.state.AppState;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import drive.SimulatedDrive;

@RunWith(RobolectricTestRunner.class)
public class ParameterFilesTest {

    private MainActivity main;
    private File vfd;

    @After
    public void stop() {
        Drive.stop();
        MYAPP.setMode("init");
        AppState.recentList.clear();
        AppState.compareRowList.clear();
        AppState.parameterList.clear();
        AppState.paramChanged = false;
    }

    /** Starts with an SD card in. */
    private void start() {
        vfd = Picker.mount();
        main = App.start();
    }

    @Test
    public void saveAllWritesTheDrivesValuesAndOpenShowsThemOnTheGroupPage() throws Exception {
        start();
        SimulatedDrive drive = Drive.connect(main);
        Picker.parameters(main);
        // 12345 in this two-decimal register is saved as 123.45.
        drive.set("P-0-4101.0.1", 12345);
        main.findViewById(R.id.saveall).performClick();
        Picker.folder(main, ShadowDialog.getLatestDialog());
        // Cleared here so the blank-name check below can see that no read was queued.
        AppState.registerList.clear();

        // An empty name saves nothing: no reads, no file, the dialog stays open.
        Dialog dialog = Picker.save("  ");
        assertEquals(main.getString(R.string.entryfilename), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(AppState.registerList.isEmpty());

        Picker.save("all");
        final File file = new File(vfd, "all.par");
        App.waitFor(() -> file.exists());
        // A record is a | line, then the ident, the name, a fixed bit string, --, the minimum, the
        // maximum and the value, each ended by CRLF.
        assertTrue(Picker.read(file).contains("|\r\nP-0-4101.0.1\r\nMax frequency\r\n00000010000100010000000000000001\r\n"
                + "--\r\n50.00\r\n599.00\r\n123.45\r\n"));
        // all.par is the only file in vfd after the save.
        assertEquals(1, vfd.list().length);

        Picker.open(main, "all.par");
        String rows = Picker.rows((ListView) main.findViewById(R.id.grouplist));
        assertTrue(rows, rows.contains("C0.01 Max frequency 123.45"));
        // Text values, such as the product code, come back from the file as well as numbers.
        assertTrue(rows, rows.contains("b0.05 Product code EFC0000"));
    }

    @Test
    public void aTakenNameIsOverwrittenOnlyAfterYes() throws Exception {
        start();
        SimulatedDrive drive = Drive.connect(main);
        Picker.parameters(main);
        File file = new File(vfd, "all.par");
        // A file with other contents lets the test see whether it was replaced.
        Files.write(file.toPath(), "old".getBytes());
        main.findViewById(R.id.saveall).performClick();
        Picker.folder(main, ShadowDialog.getLatestDialog());
        Picker.save("all");
        // App.waitFor hands back the non-null value the lambda produced, here the overwrite
        // question.
        final AlertDialog no = (AlertDialog) App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.cover), shadowOf(no).getMessage().toString());
        // No leaves the old contents in place.
        no.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals("old", Picker.read(file));

        // 6000 saves as 60.00, so the second save can be told apart from the first.
        drive.set("P-0-4101.0.1", 6000);
        Picker.folder(main, ShadowDialog.getLatestDialog());
        Picker.save("all");
        // Waits for a new question, not the one already answered No.
        AlertDialog yes = (AlertDialog) App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != no ? ShadowAlertDialog.getLatestAlertDialog() : null);
        yes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(Picker.read(file).contains("\r\n60.00\r\n"));
    }

    /** Writes a .par file the way ParameterFileWriter does, with two parameters of group C. */
    private void par(String name, String maxFrequency, String setpoint) throws Exception {
        // Same layout as save all writes: header lines, a count line, then one record per
        // parameter, all CRLF-ended.
        String text = "SERCOS-ASCII\r\n12/13/2026 01:00:00 AM\r\n\r\nFWA-EFC01*-NNN-03T07.02-NN|||\r\n1\r\n"
                + "|\r\nP-0-4101.0.1\r\nMax frequency\r\n00000010000100010000000000000001\r\n--\r\n50.00\r\n599.00\r\n"
                + maxFrequency + "\r\n"
                + "|\r\nP-0-1053.0.121\r\nFrequency setpoint\r\n00000010000100010000000000000001\r\n--\r\n0.00\r\n599.00\r\n"
                + setpoint + "\r\n";
        Files.write(new File(vfd, name + ".par").toPath(), text.getBytes("US-ASCII"));
    }

    /** Writes a .par file with one record for each ident and value pair. */
    private void parOf(String name, String... identsAndValues) throws Exception {
        StringBuilder text = new StringBuilder("SERCOS-ASCII\r\n12/13/2026 01:00:00 AM\r\n\r\nFWA-EFC01*-NNN-03T07.02-NN|||\r\n1\r\n");
        // Steps by two: even entries are idents and odd ones their values, so the arguments must
        // come in pairs.
        for (int i = 0; i < identsAndValues.length; i += 2) {
            text.append("|\r\n" + identsAndValues[i] + "\r\nName\r\n00000010000100010000000000000001\r\n--\r\n0.00\r\n599.00\r\n"
                    + identsAndValues[i + 1] + "\r\n");
        }
        Files.write(new File(vfd, name + ".par").toPath(), text.toString().getBytes("US-ASCII"));
    }

    /**
     * Any ColorDrawable background counts as highlighted, whatever its colour.
     */
    private static boolean highlighted(ListView list, int i) {
        return Picker.row(list, i).getBackground() instanceof ColorDrawable;
    }

    @Test
    public void comparingTwoFilesHighlightsTheDifferenceAndItsCprOpensAgain() throws Exception {
        start();
        par("one", "50.00", "10.00");
        par("two", "50.00", "20.00");
        Picker.parameters(main);
        // Each compare row reads name, first file's value, second file's value; only C0.02
        // differs.
        ListView list = Picker.compare(main, "one.par", "two.par");
        String rows = Picker.rows(list);
        assertEquals("C0.01 50.00 50.00 \nC0.02 10.00 20.00 \n", rows);
        assertFalse(highlighted(list, 0));
        assertTrue(highlighted(list, 1));

        list.performItemClick(Picker.row(list, 1), 1, 1);
        Activity detail = App.next(main);
        // The detail page shows the second file's value in default2.
        assertEquals("20.00", ((TextView) detail.findViewById(R.id.default2)).getText().toString());

        main.findViewById(R.id.compare_save).performClick();
        Picker.folder(main, ShadowDialog.getLatestDialog());
        Picker.save("cmp");
        assertTrue(new File(vfd, "cmp.cpr").exists());

        main.findViewById(R.id.compare_return).performClick();
        App.idle();
        // Reopening the .cpr brings back the same rows and highlight.
        Picker.open(main, "cmp.cpr");
        list = (ListView) main.findViewById(R.id.comparelist);
        assertEquals(rows, Picker.rows(list));
        assertTrue(highlighted(list, 1));
    }

    @Test
    public void rowsPairUpInAnyOrderAndOnlyThisComparisonsDifferencesAreMarked() throws Exception {
        start();
        // The two files list their idents in different orders, and each has one the other lacks.
        parOf("one", "P-0-4101.0.1", "50.00", "P-0-4200.0.0", "10.0", "P-0-1053.0.121", "10.00");
        parOf("two", "P-0-1053.0.121", "20.00", "P-0-4400.0.0", "0.00", "P-0-4101.0.1", "50.00");
        Picker.parameters(main);
        ListView list = Picker.compare(main, "one.par", "two.par");
        // Paired rows come first in the first file's order, then the first file's own rows, then
        // the second's, with -- for a side that lacks the parameter.
        assertEquals("C0.01 50.00 50.00 \nC0.02 10.00 20.00 \nd0.00 10.0 -- \nF0.00 -- 0.00 \n", Picker.rows(list));
        assertTrue(highlighted(list, 1));

        // Leaves through the bottom bar and compares the other way round.
        Picker.reopenParameters(main);
        list = Picker.compare(main, "two.par", "one.par");
        // Reversed, the pairs follow two.par's order, so C0.02 comes first.
        assertEquals("C0.02 20.00 10.00 \nC0.01 50.00 50.00 \nF0.00 0.00 -- \nd0.00 -- 10.0 \n", Picker.rows(list));
        // The highlight follows C0.02 to index 0, so no mark from the earlier comparison stays at
        // index 1.
        assertTrue(highlighted(list, 0));
        assertFalse(highlighted(list, 1));
    }

    @Test
    public void theOpenedFileComparesWholeEveryTime() throws Exception {
        start();
        // A name with an extra dot before .par.
        par("one.v2", "50.00", "10.00");
        par("two", "50.00", "20.00");
        Picker.parameters(main);
        Picker.open(main, "one.v2.par");
        for (int i = 0; i < 2; i++) {
            // null as the first file compares the opened file with two.par, and it must give the
            // same rows on each round.
            assertEquals("C0.01 50.00 50.00 \nC0.02 10.00 20.00 \n", Picker.rows(Picker.compare(main, null, "two.par")));
            Picker.reopenParameters(main);
        }
        String rows = Picker.rows((ListView) main.findViewById(R.id.grouplist));
        // After both comparisons the group page still shows the opened file's value 10.00.
        assertTrue(rows, rows.contains("C0.02 Frequency setpoint 10.00"));
    }

    /** Picks, in the save dialog just opened, a folder that is not there, and saves. */
    private void saveIntoAFolderThatIsNotThere(String name) {
        // selectfile opens the folder picker, where a subfolder of vfd that does not exist is
        // typed and accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.selectfile).performClick();
        Activity folders = App.next(main);
        ((TextView) folders.findViewById(R.id.pathinput)).setText(new File(vfd, "new").getPath());
        folders.findViewById(R.id.pathok).performClick();
        App.idle();
        // Reset so the toast checks after this see only this save's toasts.
        ShadowToast.reset();
        Picker.save(name);
        App.waitFor(() -> ShadowToast.showedToast(main.getString(R.string.fail)));
    }

    @Test
    public void savesIntoAFolderThatIsNotThereSayTheyFailed() throws Exception {
        start();
        par("one", "50.00", "10.00");
        par("two", "50.00", "20.00");
        Picker.parameters(main);
        Picker.compare(main, "one.par", "two.par");
        main.findViewById(R.id.compare_save).performClick();
        saveIntoAFolderThatIsNotThere("cmp");
        assertFalse(ShadowToast.showedToast(main.getString(R.string.savesuccess)));

        main.findViewById(R.id.compare_return).performClick();
        App.idle();
        Drive.connect(main);
        Picker.parameters(main);
        main.findViewById(R.id.saveall).performClick();
        saveIntoAFolderThatIsNotThere("all");
        // The failing save does not create the missing folder.
        assertFalse(new File(vfd, "new").exists());
        assertFalse(ShadowToast.showedToast(main.getString(R.string.savesuccess)));
    }
}
