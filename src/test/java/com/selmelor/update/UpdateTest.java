/*
 * Exercises firmware update from the update page against a SimulatedDrive. Tests build a minimal
 * .ibf file on the emulated SD card and connect. They open the page through the side menu, pick
 * the file with the chooser, tap update, then poll the page's log text. Connecting comes first: it
 * waits for the product code, against which the picked file is judged. One test checks the
 * MINIPLUS header parser directly with bytes of 0x80 and more.
 */
package com.selmelor.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.archive.ParamHeader;
import com.selmelor.state.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import drive.SimulatedDrive;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Written into the MINIPLUS header and registered with the simulated drive, so file and drive
     * carry the same id.
     */
    private static final int DEVICE_ID = 0x05660101;
    /**
     * Flash address of the module: written in hex into the text header and used to read the flash
     * back.
     */
    private static final long FLASH = 0x20000;

    private MainActivity main;
    private Activity menu;

    @After
    public void stop() {
        Drive.stop();
    }

    /**
     * Writes an .ibf of one MINIPLUS module for the device id, flashed at FLASH: the 485-byte text
     * header, the 128-byte MINIPLUS header, the data, the 6-byte trailer and an empty index.
     */
    private static void writeIbf(File file, byte[] data) throws IOException {
        byte[] header = new byte[485];
        // Space padding keeps the ASCII fields put in at fixed offsets apart.
        Arrays.fill(header, (byte) ' ');
        put(header, 22, "Application");
        put(header, 150, Long.toHexString(FLASH));
        // Module length in hex, covering MINIPLUS header, data and trailer: for 300 data bytes
        // that is 128 + 300 + 6 = 434, written as "1b2".
        put(header, 180, Integer.toHexString(128 + data.length + 6));
        byte[] miniPlus = new byte[128];
        put(miniPlus, 0, "MINIPLUS");
        for (int i = 0; i < 4; i++) {
            // Little-endian: byte 66 takes the lowest byte of the id, byte 69 the highest.
            miniPlus[66 + i] = (byte) (DEVICE_ID >> (8 * i));
        }
        byte[] index = new byte[32];
        // The first 16 bytes stay 0 and the last 16 are set to 1.
        Arrays.fill(index, 16, 32, (byte) 1);
        // Creates the vfd and fw folders where missing, since the file goes below the storage
        // root.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(header);
        out.write(miniPlus);
        out.write(data);
        out.write(new byte[6]);
        out.write(index);
        out.close();
    }

    private static void put(byte[] to, int at, String text) {
        // Copies text.length() bytes of the default-charset encoding, which equals the character
        // count for the ASCII used here; text running past the array end throws.
        System.arraycopy(text.getBytes(), 0, to, at, text.length());
    }

    private String log() {
        // The update page writes its progress here, one message per line.
        return ((TextView) menu.findViewById(R.id.updatedetal)).getText().toString();
    }

    /** Opens the update page from the side menu. */
    private void openUpdatePage() {
        // updateItem is the side menu's update entry, held statically by MainActivity.
        MainActivity.updateItem.performClick();
        menu = App.next(main);
    }

    /** Picks a file with the chooser: each name in turn, a folder opens, a file is taken. */
    private void pick(String... names) {
        menu.findViewById(R.id.selectfile).performClick();
        MyFileManagerUpdate chooser = (MyFileManagerUpdate) App.next(menu);
        ListView rows = (ListView) chooser.findViewById(R.id.itemlist);
        for (String name : names) {
            Adapter adapter = rows.getAdapter();
            // The name must be one of the chooser's names, since its index picks the row to click.
            int at = chooser.names.indexOf(name);
            rows.performItemClick(adapter.getView(at, null, rows), at, at);
        }
        // Taking a file, unlike opening a folder, finishes the chooser.
        assertTrue(chooser.isFinishing());
    }

    private void update() {
        // performClick runs the listener even on a disabled view, so the enabled state is checked
        // first.
        assertTrue(menu.findViewById(R.id.update).isEnabled());
        menu.findViewById(R.id.update).performClick();
    }

    private void connect() {
        SimulatedDrive drive = Drive.connect(main);
        drive.addDeviceId(DEVICE_ID);
        // the state page reads the product code, EFC0000
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // productCode stays empty until the state page's read comes back.
                return AppState.productCode.length() > 0;
            }
        });
    }

    @Test
    public void flashesTheFileIntoTheDrive() throws IOException {
        byte[] data = new byte[300]; // two full pages and one of 44 bytes
        for (int i = 0; i < data.length; i++) {
            // i * 7 cut to a byte gives data that is not all zeros, so a misplaced or missing page
            // shows in the comparison.
            data[i] = (byte) (i * 7);
        }
        File vfd = new File(Environment.getExternalStorageDirectory(), "vfd");
        writeIbf(new File(vfd, "fw/FWA-EFC0000.ibf"), data);
        main = App.start();
        connect();
        openUpdatePage();
        pick("fw", "FWA-EFC0000.ibf");
        // The picked path is stored in AppState and the file name is shown on the page.
        assertEquals(new File(vfd, "fw/FWA-EFC0000.ibf").getPath(), AppState.pickedIbfPath);
        assertEquals("FWA-EFC0000.ibf", com.selmelor.menu.UpdateFragment.ibfFileView.getText().toString());

        update();
        // shutdown 10 s, info 3 s, last page 1 s, verify 2 s, reboot 5 s
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return log().endsWith("Update successful!\n");
            }
        }, 120000);
        // Reads the 300 bytes back from FLASH and compares them with the written data byte for
        // byte.
        assertArrayEquals(data, Drive.drive.readFlash(FLASH, 300));
        assertTrue(log(), log().contains("Firmversion: FWL 01.00\n"));
        assertTrue(log(), log().contains("Update No1 module:Application\n"));
        assertTrue(log(), log().contains("Verify OK!\nRebooting...\n"));
        // The button is enabled again once the update has ended.
        assertTrue(menu.findViewById(R.id.update).isEnabled());
    }

    @Test
    public void refusesAFileForAnotherProductOrOfflineAndTimesOutOnASilentDrive() throws IOException {
        File vfd = new File(Environment.getExternalStorageDirectory(), "vfd");
        // Both files carry the same device id; they differ only in name, and ABC5610 is refused
        // against the drive's EFC0000.
        writeIbf(new File(vfd, "FWA-ABC5610.ibf"), new byte[200]);
        writeIbf(new File(vfd, "FWA-EFC0000.ibf"), new byte[200]);
        main = App.start();
        connect();
        openUpdatePage();
        pick("FWA-ABC5610.ibf");
        update();
        // assertEquals on the whole log shows that each attempt starts from an empty log.
        assertEquals("The ibf file is not adapted this machine!\n", log());

        // The page stays open, so the same menu picks the second file.
        pick("FWA-EFC0000.ibf");
        Drive.stop(); // the connection is lost
        update();
        assertEquals("Communication is broken,cann't update!\n", log());

        connect();
        // Connected again but silent: the update gets no replies and runs into its timeout
        // message.
        Drive.drive.setSilent(true);
        update();
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return log().endsWith("Update time is out,please update again!\nError reset...\n");
            }
        }, 40000);
    }

    @Test
    public void readsTheNumbersOfAMiniPlusHeaderWithBytesOf0x80AndMore() {
        byte[] raw = new byte[128];
        // Bytes 10 to 127 are 0xFF, which Java reads as -1 unless masked.
        Arrays.fill(raw, 10, 128, (byte) 0xFF);
        raw[11] = raw[67] = raw[68] = raw[69] = 0; // model code and first value 255, the rest -1
        ParamHeader header = new ParamHeader();
        header.parse(raw);
        // 255 rather than -1 shows the bytes are taken unsigned; fields made only of 0xFF bytes
        // come out as -1, with all bits set.
        assertEquals(255, header.modelCode);
        assertEquals(-1, header.serialNumber);
        assertEquals(-1, header.versionCode);
        assertEquals(-1, header.hardwareVersion);
        assertEquals(-1, header.softwareVersion);
        assertEquals(-1, header.maxCurrent);
        assertEquals(255, header.paramValues[0]);
        assertEquals(-1, header.paramValues[14]);
        assertEquals(-1, header.checksum);
    }
}
