package com.selmelor.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.selmelor.App;
import com.selmelor.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /** With the English brochure in the vfd folder, opens help from the side menu. */
    private HelpPdf openHelp(File brochure) throws Exception {
        MainActivity main = App.start();
        brochure.createNewFile();
        MainActivity.helpItem.performClick();
        return (HelpPdf) App.next(main);
    }

    @Test
    public void helpViewsTheBrochure() throws Exception {
        File brochure = new File(Environment.getExternalStorageDirectory(), "vfd/xFCx610_Brochure_EN.pdf");
        Intent view = shadowOf(openHelp(brochure)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(brochure), view.getData());
    }

    @Test
    public void withNoPdfViewerHelpToasts() throws Exception {
        shadowOf(App.context()).checkActivities(true);
        openHelp(new File(Environment.getExternalStorageDirectory(), "vfd/xFCx610_Brochure_EN.pdf"));
        assertEquals("No Application Available to View PDF", ShadowToast.getTextOfLatestToast());
    }
}
