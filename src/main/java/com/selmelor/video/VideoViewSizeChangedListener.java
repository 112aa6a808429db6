package com.selmelor.video;

import android.media.MediaPlayer;

/**
 * 播放器尺寸改变监听器。
 * 处理视频播放器尺寸变化事件，确保视频正确显示。
 * 当视频尺寸改变时，通知播放器回调并调整视图大小。
 */
class VideoViewSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

	/** 关联的VideoView实例 */
	final VideoView view;
	
	/**
	 * 构造函数。
	 * 
	 * @param view 关联的VideoView实例
	 */
	VideoViewSizeChangedListener(VideoView view) {
		this.view = view;
	}

	/**
	 * 视频尺寸变化事件处理。
	 * 当视频宽度或高度发生变化时，更新视频尺寸信息，
	 * 通知播放器回调，并重新设置表面持有者的固定尺寸。
	 * 
	 * @param mp 媒体播放器实例
	 * @param width 新的视频宽度
	 * @param height 新的视频高度
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		view.videoWidth = mp.getVideoWidth();
		view.videoHeight = mp.getVideoHeight();
		// The callback runs even for a 0×0 size, and before the holder is resized.
		if (view.sizeChangeCallback != null) {
			// 通知播放器视频尺寸已变化
			view.sizeChangeCallback.onPlayerEvent();
		}
		// A zero width or height leaves the holder's fixed size unchanged.
		if (view.videoWidth != 0 && view.videoHeight != 0) {
			view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
		}
	}
}
