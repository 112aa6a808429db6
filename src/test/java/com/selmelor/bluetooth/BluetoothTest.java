package com.selmelor.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.R;
import com.selmelor.archive.DataBlock;
import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import drive.SimulatedDrive;

/**
 * Runs the Bluetooth client against a simulated drive under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    /**
     * The what of every Message the handlers from connect() receive, in arrival order; queue()
     * clears it.
     */
    private final List<Integer> replies = new ArrayList<Integer>();
    private SimulatedDrive drive;

    @After
    public void stop() {
        // Every test connects, so every test is followed by Drive.stop.
        Drive.stop();
    }

    /** Connects, and records what the group C page and the parameter menu page are sent. */
    private void connect() {
        drive = Drive.connect(App.start());
        // One handler for both fields, so replies to group C reads and to the parameter menu page
        // both land in replies.
        BTClient.paramHandlerC = BTClient.defaultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };
    }

    /**
     * A read ('r') carries no data and ignores the data argument; any other mode carries the bytes
     * and their count.
     */
    private static DataBlock block(int offset, char type, char mode, byte... data) {
        DataBlock block = new DataBlock();
        if (mode == 'r') {
            block.configure(offset, type, mode);
        } else {
            block.configureWithData(offset, type, mode, data, data.length);
        }
        return block;
    }

    /** Queues blocks as the pages do, and waits until the page is sent the given what. */
    private void queue(final int what, DataBlock... blocks) {
        // Cleared first so that a what left from an earlier reply cannot end the wait before these
        // blocks are answered.
        replies.clear();
        AppState.registerList.addAll(Arrays.asList(blocks));
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the what is checked, not which queued block it answers.
                return replies.contains(what);
            }
        });
    }

    private static String status() {
        return com.selmelor.topitem.statusText.getText().toString();
    }

    @Test
    public void readsWritesAndNamesTheDrivesErrors() {
        connect();
        assertEquals("online", status());
        drive.set("P-0-4101.0.1", 12345);
        queue(2, block(1, 'c', 'r'));
        assertEquals("123.45", AppState.groupCList.get(1).getResult());

        // 4-byte writes of the parameter menu page: 70000 is above the maximum, 12345 is then re-read
        AppState.currentParam = AppState.groupDList.get(0);
        // Little-endian: 0x70 0x11 0x01 0x00 is 0x00011170 = 70000.
        queue(3, block(0, '8', 'w', (byte) 0x70, (byte) 0x11, (byte) 1, (byte) 0));
        assertEquals("Value above the maximum", AppState.replyText);
        // 0x39 0x30 0x00 0x00 is 0x3039 = 12345; the 'M' read brings it back, shown with one
        // decimal as 1234.5.
        queue(7, block(0, '8', 'w', (byte) 0x39, (byte) 0x30, (byte) 0, (byte) 0), block(0, 'M', 'r'));
        assertEquals(12345, drive.get("P-0-4200.0.0"));
        assertEquals("1234.5", AppState.currentParam.getResult());

        ParamRecord missing = new ParamRecord();
        missing.setIdent("P-0-9999.0.1");
        AppState.groupCList.add(missing);
        // The offset is the index of the row just added, so this read asks for P-0-9999.0.1.
        queue(3, block(AppState.groupCList.size() - 1, 'c', 'r'));
        assertEquals("Parameter does not exist", AppState.replyText);
        AppState.groupCList.remove(missing);
    }

    @Test
    public void dropsTheRequestsOfASilentDriveAndGoesOfflineAfterFive() {
        connect();
        // listHandler then records into replies too.
        BTClient.listHandler = BTClient.paramHandlerC; // as the control page does
        drive.setSilent(true);
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppState.registerList.size() >= 7; // the state page's reads
            }
        });
        // five of them are dropped, 7.5 s each; then the queue is dropped group by group
        AppState.registerList.add(block(1, 'c', 'r'));
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppState.deviceConnected && AppState.registerList.isEmpty();
            }
        }, 60000);
        App.idle();
        assertEquals("offline", status());
        assertTrue(Collections.frequency(replies, 5) >= 2); // one Message per group
        assertEquals(0, AppState.registerList.size());
    }

    @Test
    public void readsAgainAfterAReconnectAndGoesOfflineOnQuit() {
        connect();
        // A second connect through the search button; reads must still work after it.
        Drive.client.findViewById(R.id.But_Reserach).performClick();
        Drive.pick();
        assertEquals("online", status());
        drive.set("P-0-4101.0.1", 6000);
        queue(2, block(1, 'c', 'r'));
        assertEquals("60.00", AppState.groupCList.get(1).getResult());

        ArrayList<View> quit = new ArrayList<View>();
        // The quit entry is found by its text.
        Drive.client.getWindow().getDecorView().findViewsWithText(quit, "Disconnect", View.FIND_VIEWS_WITH_TEXT);
        quit.get(0).performClick();
        assertEquals("offline", status());
        assertFalse(AppState.deviceConnected);
    }

    /** A reply of the drive to a text read: header, status 0, the text's length twice, the text. */
    private static byte[] textReply(String text) {
        // A 16-byte header, then the text. For "Err 7": 21 bytes, f[2] = f[3] = 13, f[12] = f[14]
        // = 5.
        byte[] f = new byte[16 + text.length()];
        f[0] = 2;
        f[2] = f[3] = (byte) (f.length - 8);
        f[4] = 8;
        f[12] = f[14] = (byte) text.length();
        // getBytes() uses the default charset; the ASCII texts here give one byte per char, so
        // length() is the byte count.
        System.arraycopy(text.getBytes(), 0, f, 16, text.length());
        // The sum starts at f[0] (2) and skips f[1], so f[1] makes all bytes of the frame add up
        // to 0 mod 256.
        int sum = 2;
        for (int i = 2; i < f.length; i++) {
            sum += f[i];
        }
        f[1] = (byte) (256 - (sum & 0xFF));
        return f;
    }

    @Test
    public void takesBothRepliesOfOneReadThatStartsWithStrayBytes() throws IOException {
        connect();
        drive.setSilent(true);
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppState.registerList.size() >= 7 && !Drive.client.sendNext; // a read is out
            }
        });
        // the state page's reads of the product code and the error text, answered together
        AppState.registerList.set(0, block(0, 'R', 'r'));
        AppState.registerList.set(1, block(1, 'R', 'r'));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // Three stray bytes before the first frame; both frames must still be taken from the one
        // write.
        read.write(new byte[] {0x55, 0x55, 0x55});
        read.write(textReply("EFC0000"));
        read.write(textReply("Err 7"));
        ((ShadowBluetoothSocket) Shadow.extract(BTClient.socket)).getInputStreamFeeder().write(read.toByteArray());
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Err 7".equals(AppState.firmwareVersion);
            }
        });
        assertEquals("EFC0000", AppState.productCode);
    }

    @Test
    public void aTapOnTheNoDeviceFoundEntryPicksNothing() {
        connect();
        AppState.hasCount = false; // as the connect's device list leaves it once closed
        Drive.client.findViewById(R.id.But_Reserach).performClick();
        DeviceListActivity devices = (DeviceListActivity) App.open(shadowOf(Drive.client).peekNextStartedActivityForResult().intent);
        // Discovery ends with nothing found, which leaves only the placeholder entry.
        devices.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        App.idle();
        ListView rows = (ListView) devices.findViewById(R.id.new_devices);
        View entry = rows.getAdapter().getView(0, null, rows);
        assertEquals("No device found", ((TextView) entry).getText().toString());
        rows.performItemClick(entry, 0, 0);
        // The list stays open after the tap, so a later pick still connects.
        assertFalse(devices.isFinishing());
        Drive.pick();
        assertEquals("online", status());
    }

    /** A DEC_MV list of one size, whole numbers: a header and the values from byte 16 on. */
    private static String decimals(String size, int bytes, long... values) {
        // Each value is written little-endian in the given number of bytes from byte 16 on; byte
        // 12 holds the total byte count. For VAR_2B with -2 and 5: FE FF 05 00, byte 12 = 4.
        byte[] frame = new byte[16 + bytes * values.length];
        frame[12] = (byte) (bytes * values.length);
        for (int i = 0; i < bytes * values.length; i++) {
            frame[16 + i] = (byte) (values[i / bytes] >> (8 * (i % bytes)));
        }
        ParamRecord param = new ParamRecord();
        param.setFormat("DEC_MV");
        param.setLength(size);
        // No decimals, so the values print as whole numbers.
        param.setDecimals("0");
        return new BTClient().readDecimalValues(frame, param);
    }

    @Test
    public void decodesNegativeNumbersAndTheBitsOfHighBytes() {
        byte[] frame = new byte[16];
        // Bytes 12 to 15 are FE FF FF FF: -2 as a little-endian signed 32-bit value.
        frame[12] = (byte) 0xFE;
        frame[13] = frame[14] = frame[15] = (byte) 0xFF;
        assertEquals(-2, new BTClient().decodeValue(frame, "FIX_4B", (byte) 1));
        assertEquals("-2 5", decimals("VAR_4B", 4, -2, 5));
        assertEquals("-2 5", decimals("VAR_2B", 2, -2, 5));
        assertEquals("-2 5", decimals("VAR_1B", 1, -2, 5));
        // 0x81 is negative as a Java byte; the result is still exactly eight digits.
        assertEquals("10000001", new BTClient().toBinary((byte) 0x81));
    }
}
