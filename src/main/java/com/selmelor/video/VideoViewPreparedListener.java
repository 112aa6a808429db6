/*
 * Runs when the player behind the custom VideoView is prepared. It marks the view prepared,
 * forwards the event to the view's own prepared listener and records the video size. A pending
 * seek and start are applied here at once if the video has no size. If the video has a size, they
 * are applied only when the surface already matches it; otherwise they stay pending for
 * surfaceChanged.
 */
package com.selmelor.video;

import android.media.MediaPlayer;

/**
 * 播放器准备完成监听器。
 * 处理视频准备完毕事件，通知其它类视频已准备完毕。
 * 当视频准备好播放时，执行相应的初始化和状态更新操作。
 */
class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener {

	/** 关联的VideoView实例 */
	final VideoView view;
	
	/**
	 * 构造函数。
	 * 
	 * @param view 关联的VideoView实例
	 */
	VideoViewPreparedListener(VideoView view) {
		this.view = view;
	}

	/**
	 * 准备完成事件处理。
	 * 当媒体播放器准备好后，执行以下操作：
	 * - 标记准备状态为true
	 * - 通知准备完成监听器
	 * - 启用媒体控制器
	 * - 处理视频尺寸变化
	 * - 恢复播放状态和位置
	 * 
	 * @param mp 媒体播放器实例
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		//标记状态为已准备好
		view.isPrepared = true;
		if(view.preparedListener != null) {
			view.preparedListener.onPrepared(view.mediaPlayer);
		}
		if(view.mediaController != null) {
			view.mediaController.setEnabled(true);
		}
		view.videoWidth = mp.getVideoWidth();
		view.videoHeight = mp.getVideoHeight();

		if((view.videoWidth != 0) && (view.videoHeight != 0)) {
			//按视频尺寸设置SurfaceHolder的固定尺寸
			view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);

			if((view.surfaceWidth == view.videoWidth) && (view.surfaceHeight == view.videoHeight)) {
				//上一次播放的位置
				if(view.seekWhenPrepared != 0) {
					view.mediaPlayer.seekTo(view.seekWhenPrepared);
					// Clearing the pending position keeps a later surfaceChanged call from seeking
					// a second time.
					view.seekWhenPrepared = 0;
				}

				if(view.startWhenPrepared) {
					view.mediaPlayer.start();
					view.startWhenPrepared = false;
					if(view.mediaController != null) {
						view.mediaController.show();
					}
				} else if(!view.isPlaying()
						&& ((view.seekWhenPrepared != 0) ||
								(view.getCurrentPosition() > 0))) {
					//其它状态，显示进度条
					if(view.mediaController != null) {
						view.mediaController.show(0);
					}
				}
			}
		} else {
			// With zero width or height there is no surface size to wait for, so pending requests
			// run now.
			if(view.seekWhenPrepared != 0) {
				view.mediaPlayer.seekTo(view.seekWhenPrepared);
				view.seekWhenPrepared = 0;
			}
			if (view.startWhenPrepared) {
				view.mediaPlayer.start();
				view.startWhenPrepared = false;
			}
		}
	}
}
