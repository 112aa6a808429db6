/*
 * Checks the fault tab in two ways. The first test writes fault codes and live values into the
 * simulated drive, reads the expandable record list until its last value appears, and compares the
 * shown texts and the email intent with the English error texts. The second test switches the app
 * to Chinese, filters the search list by a letter and opens a record's detail screen. After each
 * test the Bluetooth threads are stopped, and the language is restored if a test changed it.
 */
package com.selmelor.fault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.state.AppState;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import drive.SimulatedDrive;

@RunWith(RobolectricTestRunner.class)
public class FaultTest {

    private MainActivity main;
    private String language;

    @After
    public void stop() {
        Drive.stop();
        if (language != null) {
            // The language is restored only when the search test saved it, since AppState.language
            // is static.
            AppState.language = language;
        }
    }

    /** Taps the fault tab of the bottom bar. */
    private FaultFragment openFaultTab() {
        main.findViewById(R.id.fault).performClick();
        App.idle();
        return (FaultFragment) main.getSupportFragmentManager().findFragmentById(R.id.general_fragment);
    }

    /** The label and value of every row of the three records. */
    private static String records() {
        // faultList is a static field of FaultRecordFragment; each child row is built with no view
        // to reuse and gathered with App.texts, which skips views that are not visible.
        ExpandableListAdapter adapter = FaultRecordFragment.faultList.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                out.append(App.texts(adapter.getChildView(g, c, false, null, FaultRecordFragment.faultList)));
            }
        }
        return out.toString();
    }

    @Test
    public void recordsShowTheDrivesFaultsWithTheirTextsAndEmailThem() {
        main = App.start();
        SimulatedDrive drive = Drive.connect(main);
        drive.set("P-0-1078.0.105", 0x38C); // Fdi-, the last record of the error database
        drive.set("P-0-1078.0.106", 0x01); // OC-1, two reasons
        drive.set("P-0-1078.0.107", 0x0A); // IPH.L
        // The shown values below trace these numbers: 5000 gives 50.00, 4850 gives 48.50, 123
        // gives 12.3, and 380, 540 and -5 are shown as they are.
        drive.set("P-0-1078.0.110", 5000);
        drive.set("P-0-1078.0.111", 4850);
        drive.set("P-0-1078.0.112", 123);
        drive.set("P-0-1078.0.113", 380);
        drive.set("P-0-1078.0.114", 540);
        drive.set("P-0-1078.0.115", -5);
        FaultFragment fault = openFaultTab();
        // waitFor treats null as not yet, so this polls until the last value row, the temperature,
        // has been read from the drive.
        String shown = App.waitFor(new Callable<String>() {
            @Override
            public String call() {
                String shown = records();
                return shown.contains("Power module temperature:-5") ? shown : null;
            }
        });
        // the app starts in English here: the texts of errorsearch_en.ddt
        assertTrue(shown, shown.contains("Description\nFieldbus Data Invalid\nReasons\n\n1.Fault detected by the drive: "
                + "Fieldbus Data Invalid\nSolutions\nFdi-\n1.Check the wiring and the parameters, then reset the fault\n"));
        // The OC-1 record lists its two reasons and two solutions, each numbered.
        assertTrue(shown, shown.contains("Description\novercurrent at constant speed\nReasons\n\n1.Load changes suddenly or "
                + "acceleration/deceleration is too fast\n2.Wrong parameter setting\nSolutions\nOC-1\n1.Check the load and "
                + "lengthen the ramp times\n2.Check the parameters\n"));
        // For the third record only the description is checked.
        assertTrue(shown, shown.contains("Description\ninput phase loss\n"));
        // The values block uses \r\n line ends, unlike the \n that App.texts adds after each view.
        assertTrue(shown, shown.contains("Output frequency:50.00\r\nSetting frequency:48.50\r\nOutput current:12.3\r\n"
                + "Output voltage:380\r\nDC bus voltage:540\r\nPower module temperature:-5\r\n"));

        fault.recordFragment.getView().findViewById(R.id.email).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The email body holds the three descriptions and the values, each line ending in \r\n.
        assertTrue(body, body.contains("Fieldbus Data Invalid\r\n") && body.contains("overcurrent at constant speed\r\n")
                && body.contains("input phase loss\r\n") && body.contains("Output voltage:380\r\n"));
    }

    @Test
    public void searchFiltersByLetterAndATapShowsTheDetail() {
        main = App.start();
        // The old value is saved before the switch so that stop can restore it.
        language = AppState.language;
        // The language changes after App.start but before the fault tab opens.
        AppState.language = "zh"; // the app in Chinese
        FaultFragment fault = openFaultTab();
        fault.getView().findViewById(R.id.faultsearchtab).performClick();
        App.idle();
        ListView rows = (ListView) fault.searchFragment.getView().findViewById(R.id.country_lvcountry);
        // The unfiltered list has 54 rows.
        assertEquals(54, rows.getAdapter().getCount()); // every record of the error database

        ((ClearEditText) fault.searchFragment.getView().findViewById(R.id.filter_edit)).setText("f");
        String names = "";
        int last = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            String name = ((com.selmelor.archive.FileInfo) rows.getAdapter().getItem(i)).getName();
            names += name + " ";
            if (name.equals("Fdi-")) {
                last = i;
            }
        }
        // A lowercase "f" matches these names, which all begin with "F", in list order; the loop
        // also finds the position of Fdi-.
        assertEquals("FF FFE- FCd- FPC- FtL- FIn- FnC- FCE- Fdi- ", names);

        // The row is tapped at its own position and id, and App.next opens the detail activity
        // that MainActivity starts.
        rows.performItemClick(rows.getAdapter().getView(last, null, rows), last, last);
        String detail = App.texts(App.next(main).getWindow().getDecorView());
        // the texts of errorsearch_zh.ddt, whose last record this is too
        assertTrue(detail, detail.contains("Fdi-\n"));
        // The detail screen shows the Chinese texts of the Fdi- record.
        assertTrue(detail, detail.contains("变频器故障\n"));
        assertTrue(detail, detail.contains("变频器检测到故障: Fdi-\n"));
        assertTrue(detail, detail.contains("检查接线和参数后复位故障\n"));
    }
}
