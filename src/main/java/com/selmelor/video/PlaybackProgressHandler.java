package com.selmelor.video;

import android.os.Handler;
import android.os.Message;

/**
 * 播放进度处理器。
 * 处理播放进度更新和UI控制的消息队列。
 * 负责定时更新播放进度条和处理控制条的自动隐藏。
 */
class PlaybackProgressHandler extends Handler {

	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	PlaybackProgressHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 消息处理方法。
	 * 处理以下类型的消息：
	 * - 0: 更新播放进度
	 * - 1: 隐藏控制条
	 * 
	 * @param msg 要处理的消息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		// 更新播放进度
		case VideoPlayerActivity.UPDATE_PROGRESS:
			//获取当前播放进度
			int currentPosition = activity.videoView.getCurrentPosition();
			// Progress is in milliseconds, the same unit the seek bar's maximum is set from when
			// the video is prepared.
			activity.seekBar.setProgress(currentPosition);

			//获取当前缓冲进度
			if(activity.fromUrl) {
				int bufferProgress = activity.videoView.getBufferPercentage();
				// Scales the 0–100 buffer percentage into seek bar units, e.g. 40% of a 120000
				// maximum gives 48000.
				activity.seekBar.setSecondaryProgress(((bufferProgress * activity.seekBar.getMax()) / 100));
			} else {
				//视频来自于SDCARD无需显示缓冲进度
				activity.seekBar.setSecondaryProgress(0);
			}

			//更新已播放的位置
			int second = currentPosition / 1000;
			// Example: 3725000 ms gives 3725 s, 62 min and 1 h, then 5 s and 2 min after the
			// modulo, shown as 01:02:05.
			int minute = second / 60;
			int hour = minute / 60;

			second = second % 60;
			minute = minute % 60;

			activity.playedView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
			// The message re-posts itself every 100 ms, so updates go on until UPDATE_PROGRESS is
			// removed.
			sendEmptyMessageDelayed(VideoPlayerActivity.UPDATE_PROGRESS, 100);
			break;

		// 隐藏控制条
		case VideoPlayerActivity.HIDE:
			activity.hideControls();
		}

		super.handleMessage(msg);
	}
}
