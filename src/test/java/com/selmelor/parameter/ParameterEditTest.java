/*
 * Robolectric tests of editing one parameter on its MenuActivity page. edit() starts the app,
 * connects a simulated drive, opens a parameters tab, waits for the wanted row and for the drive
 * queue to drain, taps the row, types the value and confirms. The tests then wait for the register
 * to take the written value, or drain the queue and check that a refused entry left it unchanged.
 * stop() clears the static AppState.registerList, shared by every test in the run.
 */
package com.selmelor.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.menu.MenuActivity;
import com.selmelor.state.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import drive.SimulatedDrive;

@RunWith(RobolectricTestRunner.class)
public class ParameterEditTest {

    private MainActivity main;
    private SimulatedDrive drive;
    private ListView list;

    @After
    public void stop() {
        Drive.stop();
        AppState.registerList.clear();
    }

    /** Connects, opens the given tab of the parameters page, taps row i (title) and types value on the edit page. */
    private MenuActivity edit(int tab, int i, String title, String value) {
        main = App.start();
        drive = Drive.connect(main);
        Picker.parameters(main);
        list = Picker.tab(main, tab, R.id.pull_down_view);
        Picker.waitForRow(list, i, title);
        // The row is tapped only after the tab's pending drive requests have run, so the edit is
        // not queued behind them.
        Picker.waitForIdleQueue();
        list.performItemClick(Picker.row(list, i), i, i);
        MenuActivity page = (MenuActivity) App.next(main);
        ((EditText) page.findViewById(R.id.currentvalue)).setText(value);
        page.findViewById(R.id.detail_sure).performClick();
        return page;
    }

    @Test
    public void editingWritesIntoTheDriveAndTheRowShowsTheNewValue() {
        // Tab 1 row 0 is b0.00 at P-0-1058.0.0; 12.34 at two decimals reaches the drive as 1234.
        MenuActivity page = edit(1, 0, "b0.00", "12.34");
        Drive.waitFor("P-0-1058.0.0", 1234);
        Picker.waitForRow(list, 0, "12.34");
        // A successful write shows the modified toast and closes the edit page.
        assertEquals(main.getString(R.string.parametermodified), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOutOfRangeEntryIsRefusedAndTheDriveKeepsItsValue() {
        // 600 is above b0.00's 599.00 maximum, so the page refuses it before anything is sent.
        edit(1, 0, "b0.00", "600");
        assertEquals(main.getString(R.string.inputerror), ShadowToast.getTextOfLatestToast());
        // Draining the queue before reading the register makes sure a write still queued would
        // show.
        Picker.waitForIdleQueue();
        assertEquals(0, drive.get("P-0-1058.0.0"));
    }

    @Test
    public void aLockParameterAsksForThePasswordAndAWrongOneWritesNothing() {
        // b8.00 at P-0-1080.0.0 asks for a password before it writes.
        MenuActivity page = edit(1, 7, "b8.00", "1");
        password("12345");
        assertEquals("Password is error!", ShadowToast.getTextOfLatestToast());
        Picker.waitForIdleQueue();
        assertEquals(0, drive.get("P-0-1080.0.0"));

        // Confirming again brings the password dialog back; with the right password the 1 is
        // written.
        page.findViewById(R.id.detail_sure).performClick();
        password("26631");
        Drive.waitFor("P-0-1080.0.0", 1);
    }

    @Test
    public void aHexEntryIsWrittenAsHex() {
        // Tab 2 row 3 is C0.03; the entry is read as hex, so 00A0 reaches the drive as 0xA0, 160.
        edit(2, 3, "C0.03", "00A0"); // Control word
        Drive.waitFor("P-0-1053.0.120", 0xA0);
    }

    @Test
    public void aSignedDecimalTakesNoLetterAndIsWrittenRounded() {
        main = App.start();
        drive = Drive.connect(main);
        Picker.parameters(main);
        list = Picker.tab(main, 5, R.id.pull_down_view);
        Picker.waitForRow(list, 0, "F0.00");
        Picker.waitForIdleQueue();
        list.performItemClick(Picker.row(list, 0), 0, 0);
        MenuActivity page = (MenuActivity) App.next(main);
        EditText value = (EditText) page.findViewById(R.id.currentvalue);
        value.setText("-1.15");
        // A letter key after a valid signed number leaves the text unchanged, as the field takes
        // no letters for this format.
        value.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("-1.15", value.getText().toString());
        page.findViewById(R.id.detail_sure).performClick();
        Drive.waitFor("P-0-4400.0.0", -115); // 1.15 * 100 is just below 115
    }

    /**
     * Fills in and accepts the latest alert dialog, the password prompt the confirm tap opened.
     */
    private static void password(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
    }
}
