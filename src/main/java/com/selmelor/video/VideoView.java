/*
 * Plays a URI on a MediaPlayer bound to this view's surface. setVideoURI stores the URI and calls
 * openVideo, which returns early while either the URI or surfaceHolder is null, so it has to run
 * again once both are set. Each new player is prepared asynchronously, and the package listeners
 * each receive this view to work on its shared fields. Until preparation ends, start and seekTo
 * only record their requests in startWhenPrepared and seekWhenPrepared, while the getters return
 * 0, -1 or false.
 */
package com.selmelor.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.IOException;

/**
 * The player's video view: a SurfaceView that plays a path or URI with a MediaPlayer, after the
 * platform VideoView, and can be given an explicit size (setVideoSize) for the fill/fit modes.
 * The player's state lives in package fields that the VideoView* listeners work on.
 */
public class VideoView extends SurfaceView {

	String tag = "VideoView";
	Context context;

	private Uri uri;
	private int duration;

	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * Every playback call checks both mediaPlayer and this flag; openVideo sets it back to false
	 * for each new player.
	 */
	boolean isPrepared;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	MediaController mediaController;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnErrorListener errorListener;
	PlayerCallback sizeChangeCallback;
	int bufferPercent;
	/**
	 * Requests made before preparation; setVideoURI clears both, and a later seekTo overwrites an
	 * earlier one.
	 */
	boolean startWhenPrepared;
	int seekWhenPrepared;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(new VideoViewSurfaceCallback(this));
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only for an UNSPECIFIED spec; for AT_MOST or EXACTLY
		// 1080 the width is 1080 whatever videoWidth is, and before any video an UNSPECIFIED spec
		// gives 0.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * Lays the view out at the given size in pixels.
	 */
	public void setVideoSize(int width, int height) {
		// Requires the view to already have layout params, as it does once inflated into a parent;
		// otherwise lp is null here.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		// A new URI drops any start or seek requested for the previous one.
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Opens the URI in a new MediaPlayer once both it and the surface exist; the listeners take
	 * over from there.
	 */
	void openVideo() {
		if (uri == null || surfaceHolder == null) {
			return;
		}
		// The old player is reset and released first, so the view holds at most one player.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new VideoViewPreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoViewSizeChangedListener(this));
			isPrepared = false;
			// Setting this to -1 forces getDuration to ask the new player.
			duration = -1;
			mediaPlayer.setOnCompletionListener(new VideoViewCompletionListener(this));
			mediaPlayer.setOnErrorListener(new VideoViewErrorListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new VideoViewBufferingListener(this));
			bufferPercent = 0;
			// The data source and display must be set before prepareAsync; preparation finishes
			// later and is reported through the prepared listener.
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
		} catch (IOException ex) {
			// On failure the new player stays assigned but unprepared, so playback calls take
			// their not-ready paths.
			Log.w(tag, "Unable to open content: " + uri, ex);
			return;
		} catch (IllegalArgumentException ex) {
			Log.w(tag, "Unable to open content: " + uri, ex);
			return;
		}
	}

	public void setSizeChangeListener(PlayerCallback callback) {
		sizeChangeCallback = callback;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void start() {
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			// Remembered until a prepared player is available, or until pause or a new URI clears
			// it.
			startWhenPrepared = true;
		}
	}

	public void pause() {
		if (mediaPlayer != null && isPrepared) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
		// Cleared even when unprepared, so a pause cancels a pending start.
		startWhenPrepared = false;
	}

	public int getDuration() {
		if (mediaPlayer != null && isPrepared) {
			// Only a positive value is cached; if the player reports 0, each call asks it again.
			if (duration > 0) {
				return duration;
			}
			duration = mediaPlayer.getDuration();
			return duration;
		}
		duration = -1;
		return duration;
	}

	public int getCurrentPosition() {
		if (mediaPlayer != null && isPrepared) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public void seekTo(int msec) {
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		if (mediaPlayer != null && isPrepared) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			// Returned even before preparation, starting from the 0 that openVideo sets.
			return bufferPercent;
		}
		return 0;
	}
}
