package com.selmelor.video;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放器错误监听器。
 * 处理视频播放过程中的错误事件。
 * 当播放发生错误时，记录错误并转交错误监听器处理。
 */
class VideoViewErrorListener implements MediaPlayer.OnErrorListener {

	/** 关联的VideoView实例 */
	final VideoView view;
	
	/**
	 * 构造函数。
	 * 
	 * @param view 关联的VideoView实例
	 */
	VideoViewErrorListener(VideoView view) {
		this.view = view;
	}

	/**
	 * 播放错误事件处理。
	 * 当媒体播放器发生错误时，执行以下操作：
	 * - 记录错误信息
	 * - 隐藏媒体控制器
	 * - 通知错误监听器处理错误
	 * 
	 * @param mp 发生错误的媒体播放器
	 * @param what 错误类型代码
	 * @param extra 额外的错误信息代码
	 * @return 返回true表示错误已处理
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(view.tag, "Error: " + what + "," + extra);
		if(view.mediaController != null) {
			view.mediaController.hide();
		}

		// The fallback branch runs when no outer listener is set or it returns false, and only
		// while the view is attached to a window.
		if((view.errorListener == null) || 
				(!view.errorListener.onError(view.mediaPlayer, what, extra))) {
			if(view.getWindowToken() != null) {

				view.context.getResources();
			}
		}

		// Always returning true means MediaPlayer does not go on to call the completion listener
		// after an error.
		return true;
	}
}
