/*
 * Checks that the main screen's state page shows what a SimulatedDrive reports and follows its
 * changes. state joins the texts of seven views in a fixed order into one line. waitForState polls
 * that line until it matches, since the page updates asynchronously.
 */
package com.selmelor.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.topitem;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import drive.SimulatedDrive;

@RunWith(RobolectricTestRunner.class)
public class MachineStateTest {

    /**
     * The order of this array is the order of the words in the expected strings below.
     */
    private static final int[] VIEWS = { R.id.ConverterType, R.id.Firmwareversion, R.id.fcstate,
            R.id.Warninginformation, R.id.OutputFrequency, R.id.Outputcurrent, R.id.DCbusVoltage };

    @After
    public void stop() {
        Drive.stop();
    }

    /** The seven values the state page shows, in its order. */
    private static String state(MainActivity main) {
        StringBuilder out = new StringBuilder();
        for (int id : VIEWS) {
            out.append(((TextView) main.findViewById(id)).getText()).append(' ');
        }
        // Each text is followed by a space; trim drops the last one.
        return out.toString().trim();
    }

    private static void waitForState(final MainActivity main, final String expected) {
        try {
            App.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return expected.equals(state(main));
                }
            });
        } catch (AssertionError e) {
            // App.waitFor ends in an AssertionError on timeout. Repeating the comparison as
            // assertEquals turns that into a message with the expected and actual lines.
            assertEquals(expected, state(main));
        }
    }

    @Test
    public void showsTheDrivesStateAndFollowsIt() {
        MainActivity main = App.start();
        SimulatedDrive drive = Drive.connect(main);
        // 5025 shows as 50.25, 123 at P-0-1058.0.11 as 12.3 and 540 at P-0-1058.0.13 as 540,
        // matching the line below.
        drive.set("P-0-1058.0.0", 5025);
        drive.set("P-0-1058.0.11", 123);
        drive.set("P-0-1058.0.13", 540);
        waitForState(main, "EFC0000 FW03V08 Stop Hz 50.25 12.3 540");
        // The product code also appears in the top bar's status text.
        assertEquals("EFC0000", topitem.statusText.getText().toString());

        // Writing 0 at P-0-1053.0.194 turns the shown state from Stop to Run, while current and
        // voltage keep their values.
        drive.set("P-0-1053.0.194", 0);
        drive.set("P-0-1058.0.0", 0);
        waitForState(main, "EFC0000 FW03V08 Run Hz 0.00 12.3 540");
    }
}
