/*
 * Finishes setup once the player is prepared. It resets the layout to mode 1, sets the seek bar
 * range and the duration label from the clip length in milliseconds, and starts playback. It then
 * arms the control auto-hide timer and begins the self-repeating UPDATE_PROGRESS loop on the
 * activity's handler.
 */
package com.selmelor.video;

import android.media.MediaPlayer;
import android.util.Log;

import com.selmelor.R;

/**
 * 视频准备完成监听器。
 * 处理视频加载完成后的初始化工作。
 * 音频或者视频文件可用时，进行自定义的工作。
 */
class ActivityPreparedListener implements MediaPlayer.OnPreparedListener {

	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	ActivityPreparedListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 播放准备完成事件处理。
	 * 当视频准备就绪时被调用，初始化播放界面和状态。
	 * 
	 * @param mp 准备就绪的MediaPlayer对象
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		//更新视频显示模式
		activity.updateVideoLayout(1);
		// Cleared after applying mode 1 so the next double tap switches to mode 0.
		activity.fullScreen = false;
		
		//检查控制条状态
		if(activity.controlsVisible) {
			activity.showControls();
		}
		//获取视频总时长
		int duration = activity.videoView.getDuration();
		Log.d("onCompletion",""+duration);

		activity.seekBar.setMax(duration);
		//更新播放时长时间
		int second = duration / 1000;
		// Example: 3725000 ms gives 3725 s, 62 min and 1 h; after the modulo steps the label reads
		// 01:02:05.
		int minute = second / 60;
		int hour = minute / 60;
		
		second = second % 60;
		minute = minute % 60;
		
		activity.durationView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
		
		activity.videoView.start();
		activity.isPaused = false;
		activity.playButton.setImageResource(R.drawable.pause);
		//控制条启动自动隐藏定时器
		activity.scheduleHide();

		//视频成功播放到第一帧画面，激活相应按钮
		activity.playbackStarted = true;
		activity.playButton.setClickable(true);
		
		activity.handler.sendEmptyMessage(VideoPlayerActivity.UPDATE_PROGRESS);
	}
}
