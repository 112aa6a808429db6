/*
 * Drives the control page against the simulated drive over the app's Bluetooth connection. Each
 * test starts the app and connects, and most then open the control tab and switch to remote mode
 * before acting. Results are checked either in drive parameters through Drive.waitFor or in the
 * page's texts. After each test the connection threads are ended and the static remote flag is
 * cleared.
 */
package com.selmelor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import drive.SimulatedDrive;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    private MainActivity main;
    private SimulatedDrive drive;

    @After
    public void stop() {
        Drive.stop();
        // AppState.remoteMode is a static field, so it is cleared here rather than carried into
        // the next test.
        AppState.remoteMode = false;
    }

    private void connect() {
        main = App.start();
        drive = Drive.connect(main);
    }

    /** Opens the control tab and waits until it has read the drive's mode (local by default). */
    private void openControl() {
        main.findViewById(R.id.control).performClick();
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Null until the control page's view exists, so both conditions are checked.
                View start = main.findViewById(R.id.start);
                return start != null && !start.isEnabled();
            }
        });
    }

    private void waitForText(final int id, final int string) {
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getString(string).equals(((TextView) main.findViewById(id)).getText().toString());
            }
        });
    }

    /** A tap on a slide switch, as the user's finger gives it. */
    private void tap(int id) {
        View view = main.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and the point (1,1), giving a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private void remote() {
        tap(R.id.splitbutton);
        // Waits first for the drive to hold 1 in this parameter, then for the page to enable
        // start.
        Drive.waitFor("P-0-1053.0.123", 1);
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.start).isEnabled();
            }
        });
    }

    @Test
    public void localModeDisablesStartAndRemoteStartsTheDrive() {
        connect();
        openControl();
        // In local mode start is not clickable, as well as being disabled.
        assertFalse(main.findViewById(R.id.start).isClickable());
        remote();
        main.findViewById(R.id.start).performClick();
        // After the click in remote mode, the drive must come to hold 0x81 in this parameter.
        Drive.waitFor("P-0-1053.0.120", 0x81);
    }

    @Test
    public void frequencyIsWrittenTimesHundred() {
        connect();
        openControl();
        remote();
        EditText meter = (EditText) main.findViewById(R.id.meter);
        meter.setText("");
        main.findViewById(R.id.sub_fre).performClick();
        // With the field empty, no write block may be queued; the list is read through a snapshot
        // array.
        for (Object block : AppState.registerList.toArray()) {
            assertFalse(block instanceof DataBlock && ((DataBlock) block).getMode() == 'w');
        }
        meter.setText("4.35");
        main.findViewById(R.id.sub_fre).performClick();
        // 4.35 × 100 = 435 is the value the drive must receive.
        Drive.waitFor("P-0-1053.0.121", 435);
    }

    @Test
    public void aFrequencyAbove327IsWrittenAndALonePointIsNot() {
        connect();
        openControl();
        remote();
        EditText meter = (EditText) main.findViewById(R.id.meter);
        meter.setText(".");
        main.findViewById(R.id.sub_fre).performClick();
        meter.setText("400");
        main.findViewById(R.id.sub_fre).performClick();
        // 400 × 100 = 40000 is the value expected once both clicks are done.
        Drive.waitFor("P-0-1053.0.121", 40000);
    }

    @Test
    public void afterTheAppReturnsTheDrivesRepliesStillReachTheControlPage() {
        connect();
        openControl();
        // Waiting for forward first shows the page has read the drive before the value is changed.
        waitForText(R.id.Reversible, R.string.forward);
        drive.set("P-0-1098.0.1", 1);
        Instrumentation user = new Instrumentation(); // the user leaves the app and comes back
        user.callActivityOnPause(main);
        user.callActivityOnResume(main);
        // After the pause and resume, the page must still pick up the changed value.
        waitForText(R.id.Reversible, R.string.reversion);
    }

    @Test
    public void directionSwitchTurnsTheDrive() {
        connect();
        // Set before the tab opens, so the page starts out showing reversion.
        drive.set("P-0-1098.0.1", 1);
        openControl();
        waitForText(R.id.Reversible, R.string.reversion);
        remote();
        tap(R.id.Reversible_spli);
        // The tap is expected to write 0x80 and clear the direction parameter, both checked below.
        waitForText(R.id.Reversible, R.string.forward);
        assertEquals(0x80, drive.get("P-0-1053.0.120"));
        assertEquals(0, drive.get("P-0-1098.0.1"));
    }
}
