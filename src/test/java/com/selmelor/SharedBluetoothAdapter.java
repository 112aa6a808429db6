package com.selmelor;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Test host: the adapter's on/off state, seen by every thread. The app waits on the main
 * thread in a loop on isEnabled() while EnableBluetoothThread turns the adapter on; a phone
 * asks the system each time, so this shadow keeps the state in a volatile field, or the
 * waiting thread could go on reading the old value.
 */
@Implements(BluetoothAdapter.class)
public class SharedBluetoothAdapter extends ShadowBluetoothAdapter {

    /**
     * Starts at 0, which is none of the STATE_ constants, so isEnabled is false until setState
     * runs.
     */
    private volatile int state;

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Implementation
    @Override
    protected int getState() {
        return state;
    }

    @Implementation
    @Override
    protected boolean isEnabled() {
        // Only STATE_ON counts; STATE_TURNING_ON still reads as disabled.
        return state == BluetoothAdapter.STATE_ON;
    }
}
