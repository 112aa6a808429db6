/*
 * Drives the QR scanner screen through Robolectric's camera shadow. openScanner launches the app
 * once and reopens the scanner for each scan, and scan feeds a synthetic preview frame holding a
 * QR code. The scanner's result is then passed back to MainActivity by hand, and the page it shows
 * is read under the tag "fragment". close tears the scanner down after each test and before each
 * reopen.
 */
package com.selmelor.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selmelor.App;
import com.selmelor.MainActivity;
import com.selmelor.MipcaActivityCapture;
import com.selmelor.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Set by the first openScanner of a test and reused by its later scans.
     */
    private MainActivity main;
    private ActivityController<MipcaActivityCapture> scanner;

    /** The scanner's beep plays on Robolectric's media player. */
    @Before
    public void sound() {
        // Gives every data source a 200 ms duration and no preparation delay, so the player has
        // media info for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void close() {
        if (scanner != null) {
            // Pauses, stops and destroys the controller, then clears it so a second call does
            // nothing.
            scanner.pause().stop().destroy();
            scanner = null;
        }
    }

    /** Opens the scanner from the side menu; its preview surface appears and the camera opens. */
    private MipcaActivityCapture openScanner() {
        if (main == null) {
            main = App.start();
        } else {
            // A second scan in the same test closes the previous scanner before opening a new one.
            close();
        }
        MainActivity.scanItem.performClick();
        scanner = Robolectric.buildActivity(MipcaActivityCapture.class, shadowOf(main).getNextStartedActivity()).setup();
        // Fires surfaceCreated by hand, since the fake surface holder does not; the comment above
        // ties this to the camera opening.
        App.surfaceCreated((SurfaceView) scanner.get().findViewById(R.id.preview_view));
        return scanner.get();
    }

    /** The camera sees a QR code holding the text; the scanner's result goes back to MainActivity. */
    private Fragment scan(String text) throws Exception {
        final MipcaActivityCapture capture = openScanner();
        shadowOf(CameraManager.getCamera()).invokePreviewCallback(frame(text));
        // waitFor treats false as not yet, so this polls until the activity calls finish.
        App.waitFor(capture::isFinishing);
        // Robolectric does not deliver the result on its own, so the request intent, result code
        // and data are passed back explicitly.
        shadowOf(main).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
        App.idle();
        return main.getSupportFragmentManager().findFragmentByTag("fragment");
    }

    /** A 640x480 NV21 preview frame (the camera's default size) whose luminance shows the code. */
    private static byte[] frame(String text) throws Exception {
        int width = 640;
        int height = 480;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // NV21 stores a full luminance plane followed by a half-size chroma plane: 640 × 480 × 3 /
        // 2 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 leaves the chroma neutral; the loop below overwrites only the first 307200 luminance
        // bytes.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The 400 × 400 code is centred, since (640 - 400) / 2 = 120 and (480 - 400) / 2 =
                // 40.
                int cx = x - 120;
                int cy = y - 40;
                boolean dark = cx >= 0 && cy >= 0 && cx < 400 && cy < 400 && code.get(cx, cy);
                // Dark modules become 0 and all other pixels 255, including the border around the
                // code.
                frame[y * width + x] = dark ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    @Test
    public void shortCodeShowsItsFourFields() throws Exception {
        Fragment page = scan("T+def+ver+0001ABCD");
        assertTrue(page instanceof ScanPayloadShort);
        assertEquals("def\nver\n0001\nABCD\n", App.texts(page.getView()));
    }

    @Test
    public void longCodeShowsItsFieldsAndAddress() throws Exception {
        Fragment page = scan("http://h/p?m=1&t=3&s=0A1B&d=txt");
        assertTrue(page instanceof ScanPayloadLong);
        assertEquals("1\n3\n0A1B\ntxt\nhttp://h/p\n", App.texts(page.getView()));
    }

    @Test
    public void otherTextsAreScanErrors() throws Exception {
        // Besides plain text, these are a short code missing its part after the digits and a long
        // code missing its d field.
        for (String text : new String[] { "hello", "T+def+ver+0001", "http://h/p?m=1&t=3&s=0A1B" }) {
            // Clears the previous loop's toast so that each assertion reads the toast from this
            // scan.
            ShadowToast.reset();
            scan(text);
            assertEquals(text, "Scan error!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void torchButtonSwitchesTheFlash() {
        View torch = openScanner().findViewById(R.id.openlight);
        // The first click sets the flash to torch and the second sets it back to off.
        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.getCamera().getParameters().getFlashMode());
        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraManager.getCamera().getParameters().getFlashMode());
    }

    @Test
    public void backClosesTheScanner() {
        MipcaActivityCapture capture = openScanner();
        capture.findViewById(R.id.button_back).performClick();
        assertTrue(capture.isFinishing());
    }
}
