package com.selmelor.parameter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.selmelor.App;
import com.selmelor.MainActivity;
import com.selmelor.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowEnvironment;

/** Test helper: the file and folder pickers of the parameter pages, used as a user would. */
public final class Picker {

    private Picker() {
    }

    /** Inserts the SD card (Robolectric starts without one) and returns its vfd folder. */
    public static File mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return new File(Environment.getExternalStorageDirectory(), "vfd");
    }

    /** In an open save dialog: taps the folder button and confirms the folder the picker offers. */
    public static void folder(MainActivity main, Dialog save) {
        save.findViewById(R.id.selectfile).performClick();
        App.next(main).findViewById(R.id.pathok).performClick();
        App.idle();
    }

    /** Taps the file with this name in the file manager an intent opens; returns the manager. */
    public static Activity file(Intent intent, String name) {
        Activity files = App.open(intent);
        ListView list = (ListView) files.findViewById(R.id.itemlist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        App.idle();
        return files;
    }

    /** Taps the page's open button, picks the file and hands the result back to the main screen. */
    public static void open(MainActivity main, String name) {
        main.findViewById(R.id.open).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity();
        Activity files = file(request, name);
        shadowOf(main).receiveResult(request, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        App.idle();
    }

    /** The texts of every row of a list, one row a line. */
    public static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(App.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
