package com.selmelor.video;

import android.media.MediaPlayer;

/**
 * 播放器缓冲监听器。
 * 处理视频缓冲进度的更新事件，用于显示缓冲状态。
 */
class VideoViewBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	/** 关联的VideoView实例 */
	final VideoView view;
	
	/**
	 * 构造函数。
	 * 
	 * @param view 关联的VideoView实例
	 */
	VideoViewBufferingListener(VideoView view) {
		this.view = view;
	}

	/**
	 * 缓冲进度更新事件处理。
	 * 当视频缓冲进度发生变化时被调用。
	 * 更新内部缓冲百分比，用于显示缓冲进度。
	 * 
	 * @param mp 媒体播放器实例
	 * @param percent 缓冲百分比（0-100）
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The raw 0–100 value is stored; no scaling happens here.
		view.bufferPercent = percent;
	}
}
