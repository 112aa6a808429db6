/*
 * Tests the video player opened from the side menu. A content provider registered under
 * MediaStore's authority lists two videos, and Robolectric's media player shadow gives every
 * source the same length. Each test opens the player and taps buttons in its control popup. It
 * moves the main looper's clock forward so videos finish, fail or give way to the next. playing()
 * checks that the video view plays and returns the source it plays.
 */
package com.selmelor.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.selmelor.App;
import com.selmelor.MainActivity;
import com.selmelor.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * The _data paths the provider lists; the player's source uri is compared with them.
     */
    static final String FIRST = "/sdcard/Movies/first.mp4";
    static final String SECOND = "/sdcard/Movies/second.mp4";

    /** MediaStore's video table, listing two videos. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same two rows, whatever uri, projection, selection or order it
            // passes, and only these two columns exist.
            MatrixCursor rows = new MatrixCursor(new String[] { "_display_name", "_data" });
            rows.addRow(new Object[] { "first.mp4", FIRST });
            rows.addRow(new Object[] { "second.mp4", SECOND });
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing; the tests only query.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity player;

    /** Storage is mounted, MediaStore lists two videos, and each video plays for 10 s. */
    @Before
    public void videos() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates Media and registers it for MediaStore.AUTHORITY, so queries against MediaStore's
        // uris reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // MediaInfo(10000, 0): every source lasts 10 s and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /** Opens the player from the side menu; its video surface appears. */
    private void openPlayer() {
        MainActivity main = App.start();
        MainActivity.videoItem.performClick();
        // Builds the player from the intent the menu click started; setup takes it through create,
        // start and resume, and the controller is kept to pause and resume it later.
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        player = controller.get();
        // Reports the video view's surface as created, since Robolectric draws no real one.
        App.surfaceCreated(player.videoView);
    }

    private void tap(int button) {
        // The buttons live in the control popup's content view, not in the activity's layout.
        player.controlPopup.getContentView().findViewById(button).performClick();
        App.idle();
    }

    private String playing() {
        assertTrue(player.videoView.isPlaying());
        return shadowOf(player.videoView.mediaPlayer).getSourceUri().toString();
    }

    @Test
    public void choosesTheSecondVideoAndNextAfterItFinishes() {
        openPlayer();
        tap(R.id.button1);
        // button1 starts VideoChooseActivity, and App.open builds that activity from the intent.
        Intent choose = shadowOf(player).getNextStartedActivity();
        VideoChooseActivity chooser = (VideoChooseActivity) App.open(choose);
        ListView rows = (ListView) chooser.findViewById(R.id.video_list);
        assertEquals("second.mp4", App.texts(rows.getAdapter().getView(1, null, rows)).trim());
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // The choice comes back to the player as an activity result carrying the chooser's result
        // code and intent.
        shadowOf(player).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        App.idle();
        assertEquals(SECOND, playing());
        // With the second and last video playing, button4 leaves the player finishing.
        tap(R.id.button4);
        assertTrue(player.isFinishing());
    }

    @Test
    public void eachFinishedVideoGivesWayToTheNextThenThePlayerCloses() {
        openPlayer();
        // From the start, button4 begins the first video.
        tap(R.id.button4);
        assertEquals(FIRST, playing());
        // 10100 ms passes the 10000 ms length, so the first video completes and the second starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
        assertEquals(SECOND, playing());
        // After the second completes there is no next video, and the player finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
        assertTrue(player.isFinishing());
    }

    @Test
    public void pausesAndResumes() {
        openPlayer();
        tap(R.id.button4);
        // button3 pauses; a second tap resumes the same video.
        tap(R.id.button3);
        assertFalse(player.videoView.isPlaying());
        tap(R.id.button3);
        assertEquals(FIRST, playing());
        // 3 s of play before the activity is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        controller.pause();
        assertFalse(player.videoView.isPlaying());
        controller.resume();
        App.idle();
        assertEquals(FIRST, playing());
        // Resume continues where playback stopped: the position is at least 3000 ms, not back at
        // 0.
        assertTrue(player.videoView.getCurrentPosition() >= 3000);
    }

    @Test
    public void aVideoThatCannotPlayShowsTheErrorDialog() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
            // The error fires 1000 ms into playback; the 1100 ms of looper time below passes it.
            info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return info;
        });
        openPlayer();
        tap(R.id.button4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("This video cannot be played.", dialog.getMessage().toString());
        // The video is no longer playing while the dialog shows.
        assertFalse(player.videoView.isPlaying());
    }
}
