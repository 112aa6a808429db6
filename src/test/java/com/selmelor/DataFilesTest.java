/*
 * Checks the data loaded by the first App.start in a process. The seven parameter groups are split
 * by the first character of each code, and together they account for every parameter. The error
 * texts and fault codes are loaded as well.
 */
package com.selmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The first start in a process loads the data files; it is alone in its class so it runs first. */
@RunWith(RobolectricTestRunner.class)
public class DataFilesTest {

    /**
     * The check is case-sensitive, so groups "b" and "d" need lowercase first characters.
     */
    private static void assertGroup(String letter, List<ParamRecord> list) {
        assertFalse(letter, list.isEmpty());
        for (ParamRecord record : list) {
            assertEquals(letter, record.getCode().substring(0, 1));
        }
    }

    @Test
    public void theStartSortsEveryGroupAndLoadsTheErrorTexts() {
        App.start();
        // Loading produced no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertGroup("b", AppState.groupBList);
        assertGroup("C", AppState.groupCList);
        assertGroup("d", AppState.groupDList);
        assertGroup("E", AppState.groupEList);
        assertGroup("F", AppState.groupFList);
        assertGroup("H", AppState.groupHList);
        assertGroup("U", AppState.groupUList);
        // Each group requires a different first character, so no record is counted twice and the
        // seven sizes must add up to paramList's size.
        assertEquals(AppState.paramList.size(), AppState.groupBList.size() + AppState.groupCList.size()
                + AppState.groupDList.size() + AppState.groupEList.size() + AppState.groupFList.size()
                + AppState.groupHList.size() + AppState.groupUList.size());
        assertEquals("0x1001", AppState.responseList.get(0).getName());
        assertEquals("Parameter does not exist", AppState.responseList.get(0).getValue());
        assertFalse(AppState.faultCodeList.isEmpty());
    }
}
