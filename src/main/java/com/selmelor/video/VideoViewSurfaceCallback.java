package com.selmelor.video;

import android.view.SurfaceHolder;

/**
 * 播放器表面回调。
 * 处理视频播放器表面（SurfaceHolder）的生命周期事件。
 * 负责管理视频播放器表面的创建、改变和销毁。
 */
class VideoViewSurfaceCallback implements SurfaceHolder.Callback {

	/** 关联的VideoView实例 */
	final VideoView view;
	
	/**
	 * 构造函数。
	 * 
	 * @param view 关联的VideoView实例
	 */
	VideoViewSurfaceCallback(VideoView view) {
		this.view = view;
	}

	/**
	 * 表面尺寸或格式改变事件处理。
	 * 当视频表面尺寸或格式发生变化时被调用。
	 * 如果视频已准备好且尺寸匹配，则恢复播放。
	 * 
	 * @param holder 视频表面持有者
	 * @param format 表面格式
	 * @param w 表面宽度
	 * @param h 表面高度
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// The surface size is stored first, so onPrepared can compare it with the video size.
		view.surfaceWidth = w;
		view.surfaceHeight = h;
		// Playback starts only once prepared and the surface matches the video size. It starts
		// regardless of startWhenPrepared.
		if (view.mediaPlayer != null
				&& view.isPrepared
				&& view.videoWidth == w && view.videoHeight == h) {
			if (view.seekWhenPrepared != 0) {
				view.mediaPlayer.seekTo(view.seekWhenPrepared);
				view.seekWhenPrepared = 0;
			}
			view.mediaPlayer.start();
			if (view.mediaController != null) {
				view.mediaController.show();
			}
		}
	}

	/**
	 * 表面创建事件处理。
	 * 当视频表面被创建时被调用。
	 * 保存表面持有者引用并打开视频。
	 * 
	 * @param holder 视频表面持有者
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		view.surfaceHolder = holder;
		view.openVideo();
	}

	/**
	 * 表面销毁事件处理。
	 * 当视频表面被销毁时被调用。
	 * 释放媒体播放器资源并清理引用。
	 * 
	 * @param holder 视频表面持有者
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		view.surfaceHolder = null;
		if(view.mediaController != null) {
			view.mediaController.hide();
		}

		if(view.mediaPlayer != null) {
			// The field is set to null after release, so surfaceChanged's null check skips a
			// released player.
			view.mediaPlayer.reset();
			view.mediaPlayer.release();
			view.mediaPlayer = null;
		}
	}
}
