package com.selmelor.bluetooth;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import drive.SimulatedDrive;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    private final List<Integer> replies = new ArrayList<Integer>();
    private SimulatedDrive drive;

    @After
    public void stop() {
        Drive.stop();
    }

    private void connect() {
        drive = Drive.connect(App.start());
        BTClient.paramHandlerC = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };
    }

    /** Queues one request for row 1 of group C as the C page does, and waits for the batch end. */
    private void queue(char mode, byte... data) {
        replies.clear();
        DataBlock block = new DataBlock();
        if (mode == 'r') {
            block.configure(1, 'c', 'r');
        } else {
            block.configureWithData(1, 'c', 'w', data, data.length);
        }
        AppState.registerList.add(block);
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies.contains(2) || replies.contains(3) || replies.contains(5);
            }
        });
    }

    @Test
    public void connectsAndReadsTheDrivesValue() {
        connect();
        assertEquals("online", com.selmelor.topitem.statusText.getText().toString());
        drive.set("P-0-4101.0.1", 12345);
        queue('r');
        assertEquals("123.45", AppState.monitorList.get(1).getResult());
    }
}
