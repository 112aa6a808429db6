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

    /** Connects, opens tab B of the parameters page, taps row i and types value on the edit page. */
    private MenuActivity edit(int i, String value) {
        main = App.start();
        drive = Drive.connect(main);
        Picker.parameters(main);
        list = Picker.tab(main, 1, R.id.pull_down_view);
        Picker.waitForRow(list, i, AppState.compareList.get(i).getTitle());
        Picker.waitForIdleQueue();
        list.performItemClick(Picker.row(list, i), i, i);
        MenuActivity page = (MenuActivity) App.next(main);
        ((EditText) page.findViewById(R.id.currentvalue)).setText(value);
        page.findViewById(R.id.detail_sure).performClick();
        return page;
    }

    @Test
    public void editingWritesIntoTheDriveAndTheRowShowsTheNewValue() {
        MenuActivity page = edit(0, "12.34");
        Drive.waitFor("P-0-1058.0.0", 1234);
        Picker.waitForRow(list, 0, "12.34");
        assertEquals(main.getString(R.string.parametermodified), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOutOfRangeEntryIsRefusedAndTheDriveKeepsItsValue() {
        edit(0, "600");
        assertEquals(main.getString(R.string.inputerror), ShadowToast.getTextOfLatestToast());
        Picker.waitForIdleQueue();
        assertEquals(0, drive.get("P-0-1058.0.0"));
    }

    @Test
    public void aLockParameterAsksForThePasswordAndAWrongOneWritesNothing() {
        MenuActivity page = edit(7, "1");
        password("12345");
        assertEquals("Password is error!", ShadowToast.getTextOfLatestToast());
        Picker.waitForIdleQueue();
        assertEquals(0, drive.get("P-0-1080.0.0"));

        page.findViewById(R.id.detail_sure).performClick();
        password("26631");
        Drive.waitFor("P-0-1080.0.0", 1);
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
        value.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("-1.15", value.getText().toString());
        page.findViewById(R.id.detail_sure).performClick();
        Drive.waitFor("P-0-4400.0.0", -115); // 1.15 * 100 is just below 115
    }

    private static void password(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
    }
}
