package com.selmelor.parameter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.selmelor.App;
import com.selmelor.MainActivity;
import com.selmelor.R;
import com.selmelor.state.AppState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Test helper: the tabs, save dialogs and file and folder pickers of the parameter pages, used as a user would. */
public final class Picker {

    private Picker() {
    }

    /** Inserts the SD card (Robolectric starts without one) and returns its vfd folder. */
    public static File mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return new File(Environment.getExternalStorageDirectory(), "vfd");
    }

    /** Opens the parameters tab of the bottom bar. */
    public static void parameters(MainActivity main) {
        main.findViewById(R.id.parameters).performClick();
        App.idle();
    }

    /** Leaves the screen through the bottom bar: the fault tab, then the parameters tab again. */
    public static void reopenParameters(MainActivity main) {
        main.findViewById(R.id.fault).performClick();
        App.idle();
        parameters(main);
    }

    /** Taps compare, picks the files (the first only where the dialog offers it) and confirms. */
    public static ListView compare(MainActivity main, String first, String second) {
        main.findViewById(R.id.compare).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        if (first != null) {
            pick.findViewById(R.id.selectfile1).performClick();
            // selectfile1 starts the file manager; its intent is taken from the queue of started
            // activities and run by file.
            file(shadowOf(main).getNextStartedActivity(), first);
        }
        pick.findViewById(R.id.selectfile2).performClick();
        file(shadowOf(main).getNextStartedActivity(), second);
        pick.findViewById(R.id.positiveButton).performClick();
        App.idle();
        return (ListView) main.findViewById(R.id.comparelist);
    }

    /** Taps the title of tab i on the tab strip and returns that tab's list. */
    public static ListView tab(MainActivity main, int i, int pullDownId) {
        // pullDownId differs by tab: the PF tab (8) uses pull_down_view2.
        return ((PullDownView) page(main, i).findViewById(pullDownId)).getListView();
    }

    /** Taps the title of tab i on the tab strip and returns that tab's page. */
    public static View page(MainActivity main, int i) {
        // Child 0 of the tab strip holds one title view per tab.
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        titles.getChildAt(i).performClick();
        App.idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position;
        // this lookup works only with that adapter.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        return page.getView();
    }

    public static View row(ListView list, int i) {
        // Builds a fresh row from the adapter rather than reading the view on screen.
        return list.getAdapter().getView(i, null, list);
    }

    public static String waitForRow(final ListView list, final int i, final String text) {
        // An array, so the anonymous class can record the last text seen for the failure message.
        final String[] shown = {""};
        try {
            return App.waitFor(new Callable<String>() {
                @Override
                public String call() {
                    // There is no adapter, or too few rows, until the reads have filled the list.
                    shown[0] = list.getAdapter() == null || list.getCount() <= i ? "" : App.texts(row(list, i));
                    return shown[0].contains(text) ? shown[0] : null;
                }
            });
        } catch (AssertionError e) {
            // Replaces the bare timeout with what the row showed last.
            throw new AssertionError("row " + i + " shows [" + shown[0] + "], not [" + text + "]");
        }
    }

    /** Waits until every request queued so far has had its reply. */
    public static void waitForIdleQueue() {
        App.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppState.registerList.isEmpty();
            }
        });
    }

    /** Types the name into the save dialog showing last and taps its OK button. */
    public static Dialog save(String name) {
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.filename)).setText(name);
        save.findViewById(R.id.positiveButton).performClick();
        App.idle();
        return save;
    }

    /** In an open save dialog: taps the folder button and confirms the folder the picker offers. */
    public static void folder(MainActivity main, Dialog save) {
        save.findViewById(R.id.selectfile).performClick();
        // Accepts whatever folder the picker offers first.
        App.next(main).findViewById(R.id.pathok).performClick();
        App.idle();
    }

    /** Taps the file with this name in the file manager an intent opens; returns the manager. */
    public static Activity file(Intent intent, String name) {
        Activity files = App.open(intent);
        ListView list = (ListView) files.findViewById(R.id.itemlist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Taps every row whose name matches, not only the first.
            if (list.getAdapter().getItem(i).equals(name)) {
                list.performItemClick(row(list, i), i, i);
            }
        }
        App.idle();
        return files;
    }

    /** Taps the page's open button, picks the file and hands the result back to the main screen. */
    public static void open(MainActivity main, String name) {
        main.findViewById(R.id.open).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The same request also sits in the plain started-activity queue. It is taken off here so
        // that a later getNextStartedActivity does not return it.
        shadowOf(main).getNextStartedActivity();
        Activity files = file(request, name);
        // Delivers the file manager's result to the main screen as its activity result.
        shadowOf(main).receiveResult(request, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        App.idle();
    }

    /** The texts of every row of a list, one row a line. */
    public static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(App.texts(row(list, i)).replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    public static String read(File file) throws Exception {
        // .par files are ASCII, which decodes the same as UTF-8.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
