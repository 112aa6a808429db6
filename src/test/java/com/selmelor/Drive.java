package com.selmelor;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.selmelor.bluetooth.BTClient;
import com.selmelor.bluetooth.DeviceListActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import drive.SimulatedDrive;

/** Test helper: connects the app to the simulated drive through its own Bluetooth screens. */
public final class Drive {

    public static SimulatedDrive drive;
    public static BTClient client;
    private static ShadowBluetoothSocket last;

    private Drive() {
    }

    /** From the main screen: opens the Bluetooth screen from the side menu and connects. */
    public static SimulatedDrive connect(MainActivity main) {
        try {
            // The path is relative to the working directory, the project root under Maven.
            drive = new SimulatedDrive(new FileInputStream("assets/minimon_fccache_database.ddt"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        MainActivity.bluetoothItem.performClick();
        // The click starts BTClient; App.next opens it.
        client = (BTClient) App.next(main);
        pick();
        return drive;
    }

    /** Answers the device list the Bluetooth screen opened: the drive is found and tapped. */
    public static void pick() {
        // On a second pick, the read thread of the previous connection must end first.
        if (last != null) {
            endReader(); // as a device's closed socket does
        }
        ShadowBluetoothDevice.reset(); // the shadow hands out one socket, closed after a disconnect
        // BTClient asks for the device list with startActivityForResult.
        Intent list = shadowOf(client).getNextStartedActivityForResult().intent;
        DeviceListActivity devices = (DeviceListActivity) App.open(list);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SimulatedDrive.ADDRESS);
        shadowOf(device).setName(SimulatedDrive.NAME);
        // Broadcast as discovery would, so the list gets the drive as its first new row.
        devices.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        App.idle();
        ListView rows = (ListView) devices.findViewById(R.id.new_devices);
        // getView builds the row that performItemClick passes along.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The result is handed back by hand, since these activities run apart.
        shadowOf(client).receiveResult(list, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        App.idle();
        // The socket BTClient opened is linked to the simulated drive's streams.
        last = Shadow.extract(BTClient.socket);
        drive.attach(last.getOutputStreamSink(), last.getInputStreamFeeder());
    }

    /** Waits until the drive holds the value in the parameter ident. */
    public static void waitFor(final String ident, final long value) {
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drive.get(ident) == value;
            }
        });
    }

    /** Ends the read thread of the closed connection: it wakes, finds the app not running, and returns. */
    private static void endReader() {
        try {
            Field reader = BTClient.class.getDeclaredField("readerThread");
            reader.setAccessible(true);
            Thread thread = (Thread) reader.get(client);
            // a byte read with the tail of a reply wakes it too late to look, so one is sent until it ends
            for (int i = 0; i < 50 && thread.isAlive(); i++) {
                // Up to 50 rounds of 100 ms, about 5 s.
                last.getInputStreamFeeder().write(0);
                thread.join(100);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the connection and the drive's, the read thread's and the watchdog's threads. */
    public static void stop() {
        // Does nothing if connect never ran or stop already ran.
        if (drive == null) {
            return;
        }
        drive.close();
        try {
            // Reached by field name; renaming pollTimer or readerThread in BTClient breaks this.
            Field timer = BTClient.class.getDeclaredField("pollTimer");
            timer.setAccessible(true);
            ((Timer) timer.get(client)).cancel();
            BTClient.disconnect();
        } catch (Exception e) {
            // the connection is gone already
        }
        // endReader still needs client and last, so they are cleared only afterwards.
        endReader();
        App.idle();
        drive = null;
        last = null;
    }
}
