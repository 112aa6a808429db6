/*
 * Robolectric tests of the group page, the user's own list of parameter rows picked from the
 * parameters tabs and held in AppState.groupParamList. Most tests run open() to mount the vfd
 * folder, start the app, connect a simulated drive and show the parameters page, then call add()
 * to copy rows of tab C into the group list. They then press the page's edit, load, delete, save,
 * open and compare controls and check the drive's registers, the files in vfd and the rows shown.
 * stop() resets the static mode and AppState fields after each test, because they outlive the
 * activity and would carry into the next test.
 */
package com.selmelor.grouplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.MYAPP;
import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.archive.ParamGroup;
import com.selmelor.parameter.Picker;
import com.selmelor.state.AppState;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import drive.SimulatedDrive;

@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    /**
     * Set by open(), or inline by the test that must put values on the drive before the parameters
     * page first reads them; vfd is the mounted folder that saves, loads and logs use.
     */
    private MainActivity main;
    private SimulatedDrive drive;
    private File vfd;

    @After
    public void stop() {
        Drive.stop();
        MYAPP.setMode("init");
        // Every static list or flag a test can fill is reset here, since Robolectric reuses the
        // same static state across tests in the run.
        AppState.groupParamList.clear();
        AppState.recentList.clear();
        AppState.groupListEditedRows.clear();
        AppState.hasRangeData = false;
        AppState.paramTabIndex = 0; // the parameters page opens on its first tab again
    }

    /** Starts, connects to the drive and opens the parameters tab of the bottom bar. */
    private void open() {
        vfd = Picker.mount();
        main = App.start();
        drive = Drive.connect(main);
        Picker.parameters(main);
    }

    /** Opens tab C, waits for row 1 to show the drive's value, adds the given rows to the user list. */
    private void add(String value, int... rows) {
        // Tab index 2 holds the C0.xx rows, with row i titled C0.0i, as the names asserted below
        // show; add(value, 0, 1) therefore adds C0.00 and C0.01.
        ListView list = Picker.tab(main, 2, R.id.pull_down_view);
        // Rows are only picked once row 1 shows the drive's value, so the tab has finished reading
        // and the copied rows hold real values.
        Picker.waitForRow(list, 1, value);
        for (int row : rows) {
            // Each tap on a row's icon appends that row, so the order of rows sets the group
            // order: add(..., 0, 3, 2) lists C0.00, C0.03, C0.02.
            Picker.row(list, row).findViewById(R.id.ClickIconLayout).performClick();
        }
        // Switches to the group page; App.idle() runs the queued main-thread work so the list is
        // laid out before the caller reads it.
        main.findViewById(R.id.group).performClick();
        App.idle();
    }

    private ListView group() {
        return (ListView) main.findViewById(R.id.grouplist);
    }

    @Test
    public void anEditedRowIsWrittenAndAllRowsAreReadAgainFromTheDrive() {
        open();
        add("50.00", 1, 2);
        assertEquals(2, group().getAdapter().getCount());
        // Changes C0.02's register behind the app's back; seeing 25.00 (2500 at two decimals)
        // later shows that every row was read again, not only the edited one.
        drive.set("P-0-1053.0.121", 2500);

        // Row 0 is C0.01, the Max frequency register P-0-4101.0.1, whose edit page opens as the
        // next activity.
        group().performItemClick(Picker.row(group(), 0), 0, 0);
        Activity menu = App.next(main);
        ((EditText) menu.findViewById(R.id.currentvalue)).setText("120.00");
        menu.findViewById(R.id.detail_sure).performClick();
        App.waitFor(() -> {
            String rows = Picker.rows(group());
            return rows.contains("C0.02") && rows.contains("25.00");
        });

        // 120.00 at two decimals reaches the register as 12000.
        assertEquals(12000, drive.get("P-0-4101.0.1"));
        assertTrue(Picker.rows(group()).contains("120.00"));
        // The edited row's limits stay as loaded, 50.00 to 599.00, after the reread.
        assertEquals("50.00", AppState.groupParamList.get(0).getMinValue());
        assertEquals("599.00", AppState.groupParamList.get(0).getMaxValue());
    }

    @Test
    public void loadWritesTheRowsIntoTheDriveAndTheLogNamesEachResult() throws Exception {
        open();
        // C0.00 is set to 1 and C0.01 to 1000 before the rows are copied, so the group rows hold 1
        // and 10.00.
        drive.set("P-0-1053.0.123", 1);
        drive.set("P-0-4101.0.1", 1000); // max frequency, below the minimum 50.00 the drive accepts
        add("10.00", 0, 1);
        // Changing the drive after the copy lets the asserts tell which rows load wrote back.
        drive.set("P-0-1053.0.123", 0);
        drive.set("P-0-4101.0.1", 5000);

        main.findViewById(R.id.load).performClick();
        final File log = new File(vfd, "modifyparas.log");
        // The log only exists once load has gone through the rows, so waiting for it waits for the
        // writes.
        App.waitFor(() -> log.exists());

        // the last write is the refused one: the log is written all the same
        assertEquals(1, drive.get("P-0-1053.0.123"));
        // C0.01 keeps 5000: writing its 10.00 is refused, being below the 50.00 minimum.
        assertEquals(5000, drive.get("P-0-4101.0.1"));
        String text = Picker.read(log);
        // Log entries are CRLF-ended and numbered from #1 in row order, each name followed by the
        // success or the failure text and reason from the string resources.
        assertTrue(text, text.contains("\r\n#1:C0.00" + main.getString(R.string.parametermodified) + "\r\n"));
        assertTrue(text, text.contains("\r\n#2:C0.01" + main.getString(R.string.failedmodify)
                + main.getString(R.string.failreason) + "Value below the minimum\r\n"));
    }

    @Test
    public void deleteRemovesTheRowAndSaveThenOpenShowsTheRest() throws Exception {
        open();
        // a save all before it leaves the group page's save writing its own rows
        main.findViewById(R.id.saveall).performClick();
        Picker.folder(main, ShadowDialog.getLatestDialog());
        Picker.save("everything");
        final File everything = new File(vfd, "everything.par");
        App.waitFor(() -> everything.exists());
        // Rows C0.00, C0.01 and C0.02 go into the group list.
        add("50.00", 0, 1, 2);
        // On the group page the icon of a row deletes it, so C0.00 goes and the other two move up.
        Picker.row(group(), 0).findViewById(R.id.ClickIconLayout).performClick();
        assertEquals(main.getString(R.string.deletesuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("C0.01=50.00\nC0.02=0.00\n", titlesAndValues());

        main.findViewById(R.id.save).performClick();
        Picker.folder(main, ShadowDialog.getLatestDialog());
        Picker.save("mine");
        assertTrue(new File(vfd, "mine.par").exists());

        // Opening the saved file replaces the group list with its rows, so the same two lines come
        // back.
        Picker.open(main, "mine.par");
        assertEquals("C0.01=50.00\nC0.02=0.00\n", titlesAndValues());

        // Leaving the group page shows the parameters page again, where save all is visible.
        main.findViewById(R.id.group_return1).performClick();
        App.idle();
        assertTrue(main.findViewById(R.id.saveall).isShown());
    }

    @Test
    public void deletingARowKeepsTheMarkOnTheWrittenRowBelowIt() {
        open();
        add("50.00", 0, 1, 2);
        // Row 2 is C0.02, which gets 12.00.
        group().performItemClick(Picker.row(group(), 2), 2, 2);
        Activity menu = App.next(main);
        ((EditText) menu.findViewById(R.id.currentvalue)).setText("12.00");
        menu.findViewById(R.id.detail_sure).performClick();
        // the read puts the value into the row at once; the page marks the row when it handles the reply
        App.waitFor(() -> Picker.rows(group()).contains("12.00") && marked(2));
        assertTrue(marked(2));

        // Deleting row 0 moves C0.02 up to index 1, and the mark must move with it instead of
        // staying at index 2 or jumping to 0.
        Picker.row(group(), 0).findViewById(R.id.ClickIconLayout).performClick();
        assertFalse(marked(0));
        assertTrue(marked(1));
    }

    @Test
    public void compareWithAFilePairsTheSameRowsAndShowsEachOtherRowOnce() {
        open();
        add("50.00", 0, 3, 2);
        main.findViewById(R.id.save).performClick();
        Picker.folder(main, ShadowDialog.getLatestDialog());
        Picker.save("three");
        for (int i = 0; i < 3; i++) {
            // Deleting row 0 three times empties the group list that three.par was saved from.
            Picker.row(group(), 0).findViewById(R.id.ClickIconLayout).performClick();
        }
        main.findViewById(R.id.group_return1).performClick();
        App.idle();
        // The group list now holds C0.00, C0.01 and C0.02, in that order.
        add("50.00", 0, 1, 2);

        // the drive side holds C0.00, C0.01 and C0.02, the file C0.00, C0.03 and C0.02
        Picker.compare(main, null, "three.par");
        StringBuilder names = new StringBuilder();
        for (ParamGroup row : AppState.compareRowList) {
            names.append(row.getParamName()).append(' ');
        }
        // Paired names come first in the drive side's order (C0.00, C0.02), then the drive side's
        // unpaired C0.01, then the file's C0.03, each once.
        assertEquals("C0.00 C0.02 C0.01 C0.03 ", names.toString());
    }

    @Test
    public void loadWritesFourByteAndDecimalValuesNoStaleOneAndNeedsNoLogFolder() {
        // Opened inline instead of by open(), so the register values below are on the drive before
        // the parameters page first reads them.
        vfd = Picker.mount();
        main = App.start();
        drive = Drive.connect(main);
        drive.set("P-0-4200.0.0", 40000); // d0.00, four bytes: 4000.0
        drive.set("P-0-1053.0.123", 1); // C0.00
        drive.set("P-0-1053.0.121", 115); // C0.02: 1.15
        drive.set("P-0-1053.0.120", 5); // C0.03, hex: 0X0005
        Picker.parameters(main);
        // Tab index 3 holds the d0.xx rows; d0.00 is a four-byte register, so 40000 shows as
        // 4000.0.
        ListView d = Picker.tab(main, 3, R.id.pull_down_view);
        Picker.waitForRow(d, 0, "4000.0");
        Picker.row(d, 0).findViewById(R.id.ClickIconLayout).performClick();
        add("50.00", 0, 2, 3);
        // Each row keeps its own format: one decimal for four bytes, a plain integer, two
        // decimals, and hex for C0.03.
        App.waitFor(() -> titlesAndValues().equals("d0.00=4000.0\nC0.00=1\nC0.02=1.15\nC0.03=0X0005\n"));
        // Every register is changed only after the queue has drained, so no pending read can copy
        // a new value into the rows.
        Picker.waitForIdleQueue();
        drive.set("P-0-4200.0.0", 100);
        drive.set("P-0-1053.0.123", 0);
        drive.set("P-0-1053.0.121", 0);
        drive.set("P-0-1053.0.120", 7);
        // Renaming vfd away leaves no log folder, so load must go on without writing its log.
        assertTrue(vfd.renameTo(new File(vfd.getParentFile(), "moved")));

        main.findViewById(R.id.load).performClick();
        // Waits until C0.02 is back at 115, then drains the queue and the main thread so the other
        // writes have landed too.
        Drive.waitFor("P-0-1053.0.121", 115);
        Picker.waitForIdleQueue();
        App.idle();
        assertEquals(40000, drive.get("P-0-4200.0.0"));
        assertEquals(1, drive.get("P-0-1053.0.123"));
        // C0.03 stays at 7 instead of taking the 5 its row holds.
        assertEquals(7, drive.get("P-0-1053.0.120"));
    }

    /**
     * A row counts as marked only when its listitem background is a ColorDrawable of exactly this
     * colour; any other colour or drawable reads as unmarked.
     */
    private boolean marked(int i) {
        Drawable back = Picker.row(group(), i).findViewById(R.id.listitem).getBackground();
        return back instanceof ColorDrawable && ((ColorDrawable) back).getColor() == 0x5653FBFF;
    }

    /**
     * Builds one name=value line per group row, reading the value from the max_values view, which
     * holds the current value on this page.
     */
    private String titlesAndValues() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group().getAdapter().getCount(); i++) {
            View row = Picker.row(group(), i);
            out.append(((TextView) row.findViewById(R.id.parameter_name)).getText()).append('=')
                    .append(((TextView) row.findViewById(R.id.max_values)).getText()).append('\n');
        }
        return out.toString();
    }
}
