/*
 * Robolectric tests of the help item in the side menu, which opens a brochure PDF from the vfd
 * folder in an outside viewer. openHelp() creates the brochure file, taps help and returns the
 * HelpPdf activity started from main, and the tests check either the ACTION_VIEW intent it started
 * or the toast it showed. Without a drive the general brochure opens; once a connected drive has
 * reported its product code, a different brochure file is chosen, and a missing folder shows a
 * toast.
 */
package com.selmelor.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.selmelor.App;
import com.selmelor.Drive;
import com.selmelor.MainActivity;
import com.selmelor.state.AppState;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @After
    public void stop() {
        Drive.stop();
    }

    /** With the brochure in the vfd folder, opens help from the side menu. */
    private HelpPdf openHelp(File brochure) throws Exception {
        return openHelp(App.start(), brochure);
    }

    private HelpPdf openHelp(MainActivity main, File brochure) throws Exception {
        // An empty file is enough, since only the brochure's presence is looked at.
        brochure.createNewFile();
        MainActivity.helpItem.performClick();
        return (HelpPdf) App.next(main);
    }

    @Test
    public void helpViewsTheBrochure() throws Exception {
        File brochure = new File(Environment.getExternalStorageDirectory(), "vfd/xFCx610_Brochure_EN.pdf");
        // The intent carries the file's URI with the PDF MIME type, leaving the choice of viewer
        // to the system.
        Intent view = shadowOf(openHelp(brochure)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(brochure), view.getData());
    }

    @Test
    public void withNoPdfViewerHelpToasts() throws Exception {
        // With checkActivities(true) Robolectric refuses to start an activity that no installed
        // app resolves, so the no-viewer branch runs.
        shadowOf(App.context()).checkActivities(true);
        openHelp(new File(Environment.getExternalStorageDirectory(), "vfd/xFCx610_Brochure_EN.pdf"));
        assertEquals("No Application Available to View PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectedHelpViewsTheBrochureOfTheDrivesFamily() throws Exception {
        MainActivity main = App.start();
        Drive.connect(main);
        // Waits for the product code, since the connected brochure depends on it.
        App.waitFor(() -> AppState.productCode.length() > 0);
        File vfd = new File(Environment.getExternalStorageDirectory(), "vfd");
        // The general brochure is present too, so opening R912005854.pdf shows the connected
        // choice wins over it.
        new File(vfd, "xFCx610_Brochure_EN.pdf").createNewFile();
        File brochure = new File(vfd, "R912005854.pdf");
        Intent view = shadowOf(openHelp(main, brochure)).getNextStartedActivity();
        assertEquals(Uri.fromFile(brochure), view.getData());
    }

    @Test
    public void connectedHelpWithoutTheVfdFolderToasts() throws Exception {
        MainActivity main = App.start();
        Drive.connect(main);
        App.waitFor(() -> AppState.productCode.length() > 0);
        // File.delete() also needs the folder to be empty, so the assert shows nothing else was in
        // vfd.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "vfd").delete()); // the user removed it
        MainActivity.helpItem.performClick();
        App.next(main);
        assertEquals("No brochure available", ShadowToast.getTextOfLatestToast());
    }
}
