package com.selmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.selmelor.about.AboutFragment;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.help.HelpPdf;
import com.selmelor.language.LanguageFragment;
import com.selmelor.language.LanguagePrefs;
import com.selmelor.menu.MenuActivity;
import com.selmelor.parameter.HomeFragment;
import com.selmelor.state.AppState;
import com.selmelor.video.VideoPlayerActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Text colour of the current bottom button; the others are white.
     */
    private static final int CURRENT = Color.rgb(0x1B, 0x3D, 0x68);

    /** Opens the side menu with the title bar icon and taps the item. */
    private static void tap(View item) {
        // The menu must be opened first; the item click closes it again.
        topitem.contactIcon.performClick();
        assertEquals(View.VISIBLE, MainActivity.slidingMenu.getVisibility());
        item.performClick();
        App.idle();
        assertEquals(View.GONE, MainActivity.slidingMenu.getVisibility());
    }

    private static Object shown(MainActivity main) {
        // MainActivity shows side menu pages under the tag "fragment".
        return main.getSupportFragmentManager().findFragmentByTag("fragment");
    }

    private static Dialog clickIn(Dialog dialog, int button) {
        // Idle so work posted by the click runs before the caller checks.
        dialog.findViewById(button).performClick();
        App.idle();
        return dialog;
    }

    @Test
    public void aBottomTabShowsItsPageAndIsHighlighted() {
        MainActivity main = App.start();
        BottomFragment bottom = (BottomFragment) main.getSupportFragmentManager().findFragmentById(R.id.bottom_fragment);
        bottom.parametersButton.performClick();
        App.idle();
        // Bottom tabs place their page in general_fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.general_fragment) instanceof HomeFragment);
        assertEquals(CURRENT, bottom.parametersButton.getCurrentTextColor());
        assertEquals(Color.WHITE, bottom.runstateButton.getCurrentTextColor());
        assertEquals(Color.WHITE, bottom.faultButton.getCurrentTextColor());
        assertEquals(Color.WHITE, bottom.controlButton.getCurrentTextColor());
    }

    @Test
    public void eachSideMenuItemOpensItsScreen() {
        MainActivity main = App.start();
        ShadowActivity started = shadowOf(main);
        tap(MainActivity.bluetoothItem);
        // The Bluetooth screen is only checked as started, not opened.
        assertEquals(BTClient.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        tap(MainActivity.updateItem);
        Activity update = App.next(main);
        assertTrue(update instanceof MenuActivity);
        assertEquals("update", update.getIntent().getStringExtra("item"));
        tap(MainActivity.languageItem);
        assertTrue(shown(main) instanceof LanguageFragment);
        tap(MainActivity.scanItem);
        ShadowActivity.IntentForResult scan = started.getNextStartedActivityForResult();
        // Scanning starts MipcaActivityCapture for result with request code 1.
        assertEquals(1, scan.requestCode);
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        // The scan intent is also queued as an ordinary start; draining it keeps App.next below on
        // the video player.
        started.getNextStartedActivity();
        tap(MainActivity.videoItem);
        assertTrue(App.next(main) instanceof VideoPlayerActivity);
        tap(MainActivity.helpItem);
        assertTrue(App.next(main) instanceof HelpPdf);
        tap(MainActivity.aboutItem);
        assertTrue(shown(main) instanceof AboutFragment);
    }

    @Test
    public void aboutReturnsToTheMainScreen() {
        MainActivity main = App.start();
        tap(MainActivity.aboutItem);
        main.findViewById(R.id.about_return).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "fr")
    public void aFirstRunInAnotherLanguageStartsAndOpensTheLanguageScreen() throws Exception {
        Field prefs = LanguagePrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // @Config(qualifiers = "fr") runs this start with a French locale.
        prefs.set(null, null); // a fresh install: no language saved yet
        MainActivity main = App.start();
        tap(MainActivity.languageItem);
        assertTrue(shown(main) instanceof LanguageFragment);
    }

    @Test
    public void confirmingALanguageRestartsTheMainScreen() {
        MainActivity main = App.start();
        tap(MainActivity.languageItem);
        main.findViewById(R.id.language_english).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The checked texts are English, so this test runs in the default locale.
        assertTrue(App.texts(dialog.getWindow().getDecorView()).contains("Switch the language?"));
        clickIn(dialog, R.id.positiveButton);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.check1).getVisibility());
        // Choosing English leaves AppState.language empty.
        assertEquals("", AppState.language);
    }

    @Test
    public void backOpensTheExitDialogOverTheMainScreen() {
        MainActivity main = App.start();
        // Both key events are sent, since back is acted on at release after a tracked press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        App.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(App.texts(dialog.getWindow().getDecorView()).contains("Exit the app?"));
        // The dialog opens without finishing the activity, and the negative button leaves it
        // running.
        assertFalse(main.isFinishing());
        assertFalse(clickIn(dialog, R.id.negativeButton).isShowing());
        assertFalse(main.isFinishing());
    }
}
