/*
 * The launcher's splash leads to MainActivity, which shows a MachineStateFragment under the tag
 * "fragment".
 */
package com.selmelor;

import static org.junit.Assert.assertTrue;

import com.selmelor.ui.MachineStateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesTheMachineStatePage() {
        MainActivity main = App.start();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragment") instanceof MachineStateFragment);
    }
}
