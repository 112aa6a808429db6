/*
 * Plays local or intent-supplied videos with a popup control bar, seek bar, volume popup and
 * gestures. onCreate must build the controls before the video view and playlist, because
 * loadVideoList sets the play button image and may load a URI into videoView. The static
 * videoList, filled from the media store, is shared with the chooser, and currentIndex tracks the
 * entry playing for next and previous. A Handler auto-hides the controls through delayed HIDE
 * messages that user actions cancel and reschedule. onPause saves the position and onResume seeks
 * back to it, unless a new video was just chosen.
 */
package com.selmelor.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.language.LanguagePrefs;
import com.selmelor.state.AppState;

import java.util.LinkedList;
import java.util.Locale;

public class VideoPlayerActivity extends Activity implements View.OnClickListener {

	/**
	 * Message codes for the handler: one drives progress updates, the other hides the controls.
	 */
	static final int UPDATE_PROGRESS = 0;
	static final int HIDE = 1;
	private static final int HIDE_DELAY = 6868;

	/**
	 * Static so the chooser activity can read it; each item holds a title and a file path.
	 */
	public static LinkedList<VideoItem> videoList = new LinkedList<VideoItem>();

	/**
	 * True when the current video came from a URI or URL rather than from videoList.
	 */
	boolean fromUrl = false;

	/**
	  * 选择新视频后，跳过一次 onResume 中的续播
	  */
	private boolean skipResume = false;
	
	/**
	 * Set in onResume once playback is running; until then the play button only shows a tip.
	 */
	boolean playbackStarted = false;

	private Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

	static int screenWidth = 0;
	private static int screenHeight = 0;

	/**
	 * Index into videoList of the playing video; -1 before any list item has played.
	 */
	static int currentIndex;

	VideoView videoView = null;

	SeekBar seekBar = null;
	TextView durationView = null;
	TextView playedView = null;

	private GestureDetector gestureDetector = null;
	private AudioManager audioManager = null;
	private int maxVolume = 0;
	int currentVolume = 0;

	private ImageButton chooseButton = null;
	private ImageButton previousButton = null;
	ImageButton playButton = null;
	private ImageButton nextButton = null;
	ImageButton volumeButton = null;
	private View controlView = null;

	PopupWindow controlPopup = null;
	private VolumeView volumeView = null;
	private PopupWindow volumePopup = null;
	boolean controlsVisible = true;

	boolean isPaused = false;
	boolean fullScreen = false;
	boolean muted = false;

	private int savedPosition;
	private boolean volumeShowing = false;

	Handler handler = new PlaybackProgressHandler(this);

	/**
	 * Option 0 fills the screen and goes full screen; option 1 fits the video inside the screen
	 * minus 25 pixels of height and keeps the status bar.
	 */
	final void updateVideoLayout(int option) {
		videoView.getLayoutParams();
		switch (option) {
			case 0:
				Log.d("VideoPlayerActivity", (new StringBuilder()).append("screenWidth: ").append(screenWidth).append(" screenHeight: ").append(screenHeight).toString());
				videoView.setVideoSize(screenWidth, screenHeight);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
		case 1:
			// 按视频宽高比缩放到屏幕内
			int nVideoWidth = videoView.getVideoWidth();
	        int nVideoHeight = videoView.getVideoHeight();
	        int nViewWidth = screenWidth;
	        int nViewHeight = screenHeight-25;

	        if(nVideoWidth > 0 && nVideoHeight > 0)
	        {
				// Compares aspect ratios by cross-multiplying. On an 800x480 screen the view is
				// 800x455; a 640x360 video gives 291200 > 288000, so the height becomes
				// 800*360/640 = 450 and the size 800x450. If either video dimension is 0, the full
				// view size is used.
				if (nVideoWidth * nViewHeight > nViewWidth * nVideoHeight) {
						nViewHeight = nViewWidth * nVideoHeight / nVideoWidth; 
	            } else if (nVideoWidth * nViewHeight < nViewWidth * nVideoHeight) {
					nViewWidth = nViewHeight * nVideoWidth / nVideoHeight;
	            }
	        }
		    
			videoView.setVideoSize(nViewWidth, nViewHeight);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
	}

	private void initControlView() {
		controlView = getLayoutInflater().inflate(R.layout.controler, null);
		controlPopup = new PopupWindow(controlView);
		durationView = (TextView) controlView.findViewById(R.id.duration);
		playedView = (TextView) controlView.findViewById(R.id.has_played);

		volumeView = new VolumeView(this);
		volumeView.setOnVolumeChangeListener(new VolumeChangeListener(this));

		volumePopup = new PopupWindow(volumeView);

		chooseButton = (ImageButton) controlView.findViewById(R.id.button1);
		previousButton = (ImageButton) controlView.findViewById(R.id.button2);
		playButton = (ImageButton) controlView.findViewById(R.id.button3);
		nextButton = (ImageButton) controlView.findViewById(R.id.button4);
		volumeButton = (ImageButton) controlView.findViewById(R.id.button5);

		chooseButton.setAlpha(187);
		previousButton.setAlpha(187);
		playButton.setAlpha(187);
		nextButton.setAlpha(187);
	
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Button alpha reflects the volume level, read from the music stream at startup.
		volumeButton.setAlpha(computeVolumeAlpha());

		chooseButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		volumeButton.setOnClickListener(this);
		volumeButton.setOnLongClickListener(new SoundToggleLongClickListener(this));
	}

	/**
	 * When muted, the stream is set to 0 but currentVolume still records the requested level, so
	 * the button alpha and a later unmute use that level.
	 */
	final void setVolume(int volume) {
		if (audioManager != null) {
			if (muted)
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			else
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			currentVolume = volume;
			volumeButton.setAlpha(computeVolumeAlpha());
		}
	}

	private void initVideoView() {
		// -1 makes the first next press play index 0 through the pre-increment in onClick.
		currentIndex = -1;
		videoView = (VideoView) findViewById(R.id.vv);
		videoView.setOnErrorListener(new PlayerErrorListener(this));
		videoView.setSizeChangeListener(new FitVideoCallback(this));
		videoView.setOnPreparedListener(new ActivityPreparedListener(this));
		videoView.setOnCompletionListener(new PlaylistCompletionListener(this));
	}

	private void loadVideoList() {
		Intent i = getIntent();
		Uri uri = i.getData();
		// A URI in the launching intent is loaded at once and marked as fromUrl; the play icon
		// then shows pause because onResume will start it.
		if (uri != null) {
			videoView.stopPlayback();
			videoView.setVideoURI(uri);
			fromUrl = true;
			playButton.setImageResource(R.drawable.pause);
		} else {
			playButton.setImageResource(R.drawable.play);
		}
		String statusString = Environment.getExternalStorageState();
		// The media store is queried only while external storage is mounted; otherwise the list
		// stays as it is.
		if (statusString.equals(Environment.MEDIA_MOUNTED)) {
			String projection[] = {
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA
			};
			Cursor cursor = getContentResolver().query(mediaUri, projection, null, null, null);
			int count = cursor.getCount();
			cursor.moveToFirst();
			int k = 0;
			LinkedList tmpList = new LinkedList();
			// Copies exactly count rows, reading display name and file path per row.
			do {
				if (k == count)
					break;
				VideoItem item = new VideoItem(this);
				item.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
				item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
				tmpList.add(item);
				cursor.moveToNext();
				k++;
			} while (true);
			cursor.close();
			// The shared list is replaced only when the query found more items; since onDestroy
			// clears it, a new instance normally takes the full query result.
			if (tmpList.size() > videoList.size())
				videoList = tmpList;
		}
	}

	private void initSeekBar() {
		seekBar = (SeekBar) controlView.findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}

	private void initGestureDetector() {
		gestureDetector = new GestureDetector(new PlayerGestureListener(this));
	}

	private void readScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	final void hideControls() {
		if (controlPopup.isShowing()) {
			// Collapses the popup to zero size instead of dismissing it, so showControls can
			// restore it with a single update call.
			controlPopup.update(0, 0, 0, 0);
			controlsVisible = false;
		}
		if (volumePopup.isShowing()) {
			volumePopup.dismiss();
			volumeShowing = false;
		}
	}

	/**
	 * Hide fires after HIDE_DELAY milliseconds unless cancelHide removes the message first.
	 */
	final void scheduleHide() {
		handler.sendEmptyMessageDelayed(HIDE, HIDE_DELAY);
	}

	final void showControls() {
		// The control bar spans the full width from readScreenSize at a height of 62 dp.
		int height = DisplayUtils.dpToPx(this, 62);
		controlPopup.update(0, 0, screenWidth, height);
		controlsVisible = true;
	}

	final void cancelHide() {
		handler.removeMessages(HIDE);
	}

	/**
	 * Maps volume to alpha 85..204 with integer division: with a maximum of 15 and a volume of 5,
	 * 85 + 595/15 = 85 + 39 = 124.
	 */
	private int computeVolumeAlpha() {
		if (audioManager != null)
			return 85 + 119 * currentVolume / maxVolume;
		else
			return 204;
	}

	/**
	 * Any language other than "en" selects simplified Chinese; the choice is applied to the
	 * resources and saved under "language".
	 */
	protected void setLanguage(final String language) {
		final Resources resources = getResources();
		final Configuration config = resources.getConfiguration();
		final DisplayMetrics dm = resources.getDisplayMetrics();
		if (language.equals("en"))
			config.locale = Locale.ENGLISH;
		else
			config.locale = Locale.SIMPLIFIED_CHINESE;
		resources.updateConfiguration(config, dm);
		LanguagePrefs.saveString("language", language);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the chooser. A CHOOSE index takes precedence over
		// CHOOSE_URL. If neither is present, playback stays stopped.
		if (requestCode == 0x0 && resultCode == RESULT_OK) {
			videoView.stopPlayback();
			// -1 marks no index, so the URL extra is checked only then.
			int choose = data.getIntExtra("CHOOSE", -1);
			Log.d("RESULT", (new StringBuilder()).append(choose).append("").toString());
			if (choose != -1) {
				fromUrl = false;
				skipResume = true;
				// Setting skipResume stops the onResume that follows this result from seeking to
				// the old saved position and restarting the old video.
				videoView.setVideoPath(videoList.get(choose).path);
				currentIndex = choose;
			} else {
				String path = data.getStringExtra("CHOOSE_URL");
				if (path != null) {
					videoView.setVideoPath(path);
					fromUrl = true;
					skipResume = true; //不重启放，跳过 onActivityResult 后执行的 resume 函数中的播放代码
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button1:
				Intent intent = new Intent();
				intent.setClass(this, VideoChooseActivity.class);
				// Request code 0 is what onActivityResult checks; the hide timer is cancelled so
				// the controls stay while choosing.
				startActivityForResult(intent, 0x00);
				cancelHide();
				break;
			case R.id.button4:
				int videoCount = videoList.size();
				fromUrl = false;
				// currentIndex is advanced before the bounds check, so running past the last item
				// closes the player.
				if (++currentIndex < videoCount) {
					videoView.setVideoPath(videoList.get(currentIndex).path);
					cancelHide();
					scheduleHide();
				} else {
					finish();
				}
				break;
			case R.id.button2:
				fromUrl = false;
				// Stepping back from index 0 to -1 closes the player instead of wrapping.
				if (--currentIndex>= 0 ) {
					videoView.setVideoPath(videoList.get(currentIndex).path);
					cancelHide();
					scheduleHide();
				} else {
					finish();
				}
				break;
			case R.id.button3:
				cancelHide();
				// Before playback has started there is nothing to pause, so only a tip is shown.
				if (!playbackStarted) {
					Toast.makeText(this, R.string.vplayer_tips, 100).show();
				} else {
					if (isPaused) {
						videoView.start();
						playButton.setImageResource(R.drawable.pause);
						scheduleHide();
					} else {
						videoView.pause();
						playButton.setImageResource(R.drawable.play);
					}
					// Pausing does not reschedule the hide, so the controls stay visible while
					// paused.
					isPaused = !isPaused;
				}
				break;
			case R.id.button5:	
				cancelHide();
				// volumeShowing tracks the toggle; if the popup is already showing but not
				// flagged, only its size is updated.
				if (volumeShowing) {
					volumePopup.dismiss();
				} else {
					if (volumePopup.isShowing()) {
						int volumeWidth = DisplayUtils.dpToPx(this, 44);
						int volumeHeight = DisplayUtils.dpToPx(this, 90);
						volumePopup.update(0, 0, volumeWidth, volumeHeight);
					} else {
						volumePopup.showAtLocation(videoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
						int volumeWidth = DisplayUtils.dpToPx(this, 44);
						int volumeHeight = DisplayUtils.dpToPx(this, 90);
						volumePopup.update(0, 0, volumeWidth, volumeHeight);
					}
				}
				// The flag flips on each press, and the hide timer always restarts so the popup
				// also goes away with the controls.
				volumeShowing = !volumeShowing;
				scheduleHide();
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		readScreenSize();
		// Only visible controls are laid out again at the new screen width, and their hide timer
		// restarts.
		if (controlsVisible) {
			cancelHide();
			hideControls();
			showControls();
			scheduleHide();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videomain);
		Log.d("OnCreate", getIntent().toString());
		// The popups are attached from an idle handler, after the layout has been set up.
		Looper.myQueue().addIdleHandler(new PopupIdleHandler(this));
		initControlView();
		initVideoView();
		loadVideoList();
		initSeekBar();
		readScreenSize();
		initGestureDetector();
	}

	@Override
	protected void onDestroy() {
		if (controlPopup.isShowing())
			controlPopup.dismiss();
		if (volumePopup.isShowing())
			volumePopup.dismiss();
		handler.removeMessages(UPDATE_PROGRESS);
		handler.removeMessages(HIDE);
		if (videoView.isPlaying())
			videoView.stopPlayback();
		// Clears the shared static list so the next instance reloads it in loadVideoList.
		videoList.clear();
		// Restores the app's stored language, which setLanguage also saves.
		if (!AppState.language.equals(""))
			setLanguage(AppState.language);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Saved here and used by onResume to continue from the same point.
		savedPosition = videoView.getCurrentPosition();
		videoView.pause();
		playButton.setImageResource(R.drawable.play);
		super.onPause();
	}

	@Override
	protected void onResume() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		Display display = getWindowManager().getDefaultDisplay();
		if (display.getWidth() > display.getHeight());
		// The flag is consumed once, so later resumes continue from savedPosition again.
		if (!skipResume) {
			videoView.seekTo(savedPosition);
			videoView.start();
		} else {
			skipResume = false;
		}
		// State is synced only when playback actually runs, which also marks playback as started.
		if (videoView.isPlaying()) {
			playButton.setImageResource(R.drawable.pause);
			scheduleHide();
			playbackStarted = true;
			isPaused = false;
		}
		Log.d("REQUEST", "NEW AD !");
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees each event first; unhandled events go to the default handling.
		boolean handled = gestureDetector.onTouchEvent(event);

		if (handled)
			return true;

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			break;
		}

		return super.onTouchEvent(event);
	}
}
