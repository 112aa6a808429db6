package com.selmelor.video;

import android.media.MediaPlayer;

/**
 * 播放器播放完成监听器。
 * 处理视频播放完成事件，执行相应的清理工作。
 * 当视频播放结束时，隐藏媒体控制器并通知完成监听器。
 */
class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener {

	/** 关联的VideoView实例 */
	final VideoView view;
	
	/**
	 * 构造函数。
	 * 
	 * @param view 关联的VideoView实例
	 */
	VideoViewCompletionListener(VideoView view) {
		this.view = view;
	}

	/**
	 * 播放完成事件处理。
	 * 当视频播放完成时，隐藏媒体控制器并通知完成监听器。
	 * 
	 * @param mp 播放完成的媒体播放器
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if(view.mediaController != null) {
			// The controller is hidden before the outer listener runs.
			view.mediaController.hide();
		}
		
		if(view.completionListener != null) {
			// The outer listener gets view.mediaPlayer, not mp.
			view.completionListener.onCompletion(view.mediaPlayer);
		}
	}
}
