package com.selmelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/** Test helper: starts the app from its launcher and drives its screens as a user would. */
public final class App {

    private App() {
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the manifest's LAUNCHER activity and returns MainActivity once the splash opens it. */
    public static MainActivity start() {
        // The intent names the manifest's LAUNCHER activity.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // setup creates, starts and resumes the activity.
        Robolectric.buildActivity(splashClass(launch), launch).setup();
        // Polled, because the splash may start MainActivity only after posted work or a delay.
        Intent next = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(context()).getNextStartedActivity();
            }
        });
        // The cast fails if the splash starts anything other than MainActivity.
        return (MainActivity) open(next);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> splashClass(Intent launch) {
        try {
            // Works only for explicit intents: getComponent is null otherwise.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates, starts and resumes the activity an intent names, then runs the main looper. */
    public static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(splashClass(intent), intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity the given one started last. */
    public static Activity next(Activity from) {
        // The started intent is taken off the queue, so a second call won't find it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        return open(intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition returns non-null and non-false, for up to 20 s. */
    public static <T> T waitFor(Callable<T> condition) {
        return waitFor(condition, 20000);
    }

    /** Runs the main looper until the condition returns non-null and non-false, for up to millis. */
    public static <T> T waitFor(Callable<T> condition, long millis) {
        // The deadline is wall-clock time, not looper time; the 20 ms sleep lets background
        // threads progress.
        long wallEnd = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < wallEnd) {
            idle();
            try {
                T value = condition.call();
                // Boolean.FALSE counts as not yet, so a Callable<Boolean> condition works.
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                // An exception from the condition fails at once with no retry.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The surface of the view appears: its callbacks hear surfaceCreated. */
    public static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Copied, since a callback may add or remove callbacks while this loop runs.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** Every text a view tree shows. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // One line per text, so callers check with contains.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
