/*
 * Robolectric tests of the parameters page that use it as a user would, through Picker, either
 * against a SimulatedDrive or with no drive at all. Each test starts the app and may connect. It
 * then sets drive values by parameter ident, opens the parameters tab and waits on rows of a tab's
 * list until they show the expected text, because values from the drive arrive asynchronously.
 * AppState is static and shared between tests, so the after-method stops the drive and empties the
 * lists and tab index the page keeps there.
 */
package com.selmelor.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import drive.SimulatedDrive;

@RunWith(RobolectricTestRunner.class)
public class ParametersPageTest {

    /**
     * Set by open for each test; drive stays null after open(false), so tests without a connection
     * must not touch it.
     */
    private MainActivity main;
    private SimulatedDrive drive;

    @After
    public void stop() {
        Drive.stop();
        // AppState outlives each test in the same process. Added parameters, queued requests,
        // cached profiles and the remembered tab would otherwise carry into the next test;
        // waitForIdleQueue reads an empty registerList as every reply being in.
        AppState.groupParamList.clear();
        AppState.registerList.clear();
        AppState.profileList.clear();
        // The page is expected to reopen on the tab it was left on, so this index is reset to keep
        // that memory from reaching the next test.
        AppState.paramTabIndex = 0;
    }

    /** Starts and connects to the drive if asked. */
    private void open(boolean connect) {
        main = App.start();
        if (connect) {
            // Tests set values on the returned drive by ident, before or after the page is open.
            drive = Drive.connect(main);
        }
    }

    private static void touch(ListView list, int action, int y) {
        // x is 5 and y is the caller's; down time and event time are both now. The event is
        // recycled after dispatch because MotionEvent.obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void groupTabsShowTheDrivesValues() {
        // tab, row, ident, the drive's value, the value shown
        Object[][] rows = {{2, 1, "P-0-4101.0.1", 12345, "C0.01\nMax frequency\n123.45"},
            {3, 0, "P-0-4200.0.0", 655, "d0.00\nAcceleration time\n65.5"},
            {4, 0, "P-0-4300.0.0", 42, "E0.00\nX1 input function\n42"},
            {5, 0, "P-0-4400.0.0", -250, "F0.00\nAI1 offset\n-2.50"},
            {6, 1, "P-0-4500.0.1", 220, "H0.01\nMotor rated power\n2.20"},
            {7, 3, "P-0-1078.0.110", 4000, "U0.03\nFrequency at fault\n40.00"}};
        // Values are integers on the drive, shown with a set number of decimals per parameter:
        // 12345 shows as 123.45, 655 as 65.5, 42 as 42 and -250 as -2.50, keeping the sign.
        open(true);
        // Output frequency, expected on tab 1 row 0: 5000 shows as 50.00.
        drive.set("P-0-1058.0.0", 5000);
        for (Object[] row : rows) {
            drive.set((String) row[2], (Integer) row[3]);
        }
        Picker.parameters(main);
        ListView list = Picker.tab(main, 1, R.id.pull_down_view);
        // A row is read as its texts joined by newlines. Row 0 also carries the add icon's "Add"
        // label, removed here so only code, name and value are compared.
        assertEquals("b0.00\nOutput frequency\n50.00\n", Picker.waitForRow(list, 0, "50.00").replace("Add\n", ""));
        // Tab 1 lists exactly the entries of AppState.groupBList.
        assertEquals(AppState.groupBList.size(), list.getCount());
        for (Object[] row : rows) {
            // waitForRow fails with the row's actual text if the value never appears, so a wrong
            // scale or row index shows in the message.
            Picker.waitForRow(Picker.tab(main, (Integer) row[0], R.id.pull_down_view), (Integer) row[1], (String) row[4]);
        }
    }

    @Test
    public void pullDownReadsTheValuesAgain() {
        open(true);
        Picker.parameters(main);
        ListView list = Picker.tab(main, 1, R.id.pull_down_view);
        // 0.00 is the value the page shows before anything is set on the drive, so reaching it
        // means the first read is back.
        Picker.waitForRow(list, 0, "0.00");
        // Lets every queued read be answered first; a read still in flight could otherwise fetch
        // 4321 and pass the test without any gesture.
        Picker.waitForIdleQueue();
        drive.set("P-0-1058.0.0", 4321);
        // A 290-pixel drag down the list, from y 10 to y 300, is the pull-down gesture that asks
        // for the values again.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_UP, 300);
        // 4321 with two decimals is 43.21, which only a fresh read can show.
        Picker.waitForRow(list, 0, "43.21");
    }

    @Test
    public void addingAParameterTwiceSaysItIsThereAlready() {
        open(false);
        Picker.parameters(main);
        ListView list = Picker.tab(main, 1, R.id.pull_down_view);
        // Row 2 of tab 1 is b0.02; its add icon puts it into AppState.groupParamList and confirms
        // with a toast.
        Picker.row(list, 2).findViewById(R.id.ClickIconLayout).performClick();
        assertEquals(main.getString(R.string.addsuccess), ShadowToast.getTextOfLatestToast());
        // A second tap on the same row finds the code already listed: it shows the repeat toast
        // and adds nothing, so one entry remains.
        Picker.row(list, 2).findViewById(R.id.ClickIconLayout).performClick();
        assertEquals(main.getString(R.string.repeatoperation), ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppState.groupParamList.size());
        assertEquals("b0.02", AppState.groupParamList.get(0).getCode());
    }

    @Test
    public void searchFiltersByTheTypedLetterAndATapOpensTheInfoPage() {
        open(false);
        Picker.parameters(main);
        // Tab 0 is the search page, holding the edit field and its result list.
        View search = Picker.page(main, 0);
        ListView list = (ListView) search.findViewById(R.id.par_search);
        ((TextView) search.findViewById(R.id.par_edit)).setText("c");
        // Lower-case "c" matches the upper-case codes, giving five rows, C0.00 to C0.04 in order,
        // as the loop checks.
        assertEquals(5, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(App.texts(Picker.row(list, i)).startsWith("C0.0" + i));
        }
        // Tapping row 1 (C0.01) starts MenuActivity; App.next returns the activity the tap
        // started.
        list.performItemClick(Picker.row(list, 1), 1, 1);
        MenuActivity info = (MenuActivity) App.next(main);
        String shown = App.texts(info.findViewById(R.id.viewpager));
        // The info page shows the parameter's range, 50.00~599.00 for C0.01; on failure the
        // message is the whole shown text.
        assertTrue(shown, shown.contains("C0.01\nMax frequency\n50.00~599.00"));
    }

    @Test
    public void pfTabListsTheParametersTheDriveReturned() {
        open(true);
        // A flag at P-0-1053.0.195 and a two-entry list at P-0-1053.0.196; from these the tab is
        // expected to show C0.01 and d0.00.
        drive.set("P-0-1053.0.195", 1);
        drive.setList("P-0-1053.0.196", 0x8000 | 4101 | 1 << 16, 0x8000 | 4200);
        Picker.parameters(main);
        // Tab 8 uses its own pull-down view, pull_down_view2.
        ListView list = Picker.tab(main, 8, R.id.pull_down_view2);
        // Rows of this tab carry code and name only, with no value line.
        assertEquals("C0.01\nMax frequency\n", Picker.waitForRow(list, 0, "C0.01"));
        assertEquals("d0.00\nAcceleration time\n", App.texts(Picker.row(list, 1)));
        assertEquals(2, list.getCount());
        Picker.waitForIdleQueue();
        // Once the list has been read, the flag on the drive is back at 0.
        assertEquals(0, drive.get("P-0-1053.0.195"));
    }

    @Test
    public void pfTabShowsTheListReadLastOnceTheDriveIsGone() {
        open(true);
        drive.set("P-0-1053.0.195", 1);
        drive.setList("P-0-1053.0.196", 0x8000 | 4101 | 1 << 16, 0x8000 | 4200);
        Picker.parameters(main);
        // Waiting for row 1 and then for the idle queue makes sure the whole list was read before
        // the drive goes.
        Picker.waitForRow(Picker.tab(main, 8, R.id.pull_down_view2), 1, "d0.00");
        Picker.waitForIdleQueue();
        Drive.stop();
        Picker.reopenParameters(main);
        ListView list = Picker.tab(main, 8, R.id.pull_down_view2);
        // With no drive to ask, both rows must come from the list read before.
        assertEquals(2, list.getCount());
        assertEquals("C0.01\nMax frequency\n", App.texts(Picker.row(list, 0)));
    }

    @Test
    public void theParametersPageOpensAgainOnTheTabItWasLeftOn() {
        open(false);
        Picker.parameters(main);
        // Leaves the page on tab 7, then goes to the fault tab and back.
        Picker.tab(main, 7, R.id.pull_down_view);
        Picker.reopenParameters(main);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The pager itself is back on item 7, not just the fragment.
        assertEquals(7, pager.getCurrentItem());
        ListView list = Picker.tab(main, 7, R.id.pull_down_view);
        ViewParent shownIn = list.getParent();
        // Walks up the list's parents until it reaches the pager or the root. Ending at the pager
        // proves the page is attached inside it and not left detached.
        while (shownIn != null && shownIn != pager) {
            shownIn = shownIn.getParent();
        }
        assertEquals(pager, shownIn);
        // Tab 7 lists exactly the entries of AppState.groupUList.
        assertEquals(AppState.groupUList.size(), list.getCount());
    }
}
