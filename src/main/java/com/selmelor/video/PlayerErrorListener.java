package com.selmelor.video;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.selmelor.R;

/**
 * 播放器错误监听器。
 * 处理视频播放过程中发生的各种错误。
 * 当播放器遇到无法播放的视频时，显示错误提示对话框。
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	
	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	PlayerErrorListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 播放错误事件处理。
	 * 当播放器遇到错误时被调用。
	 * 停止播放并显示错误提示对话框。
	 * 
	 * @param mp 发生错误的MediaPlayer对象
	 * @param what 错误类型
	 * @param extra 额外的错误代码
	 * @return true表示错误已处理，false表示需要系统处理
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		//出现播放错误，提示不能播放并返回
		activity.videoView.stopPlayback();
		// Clearing fromUrl stops buffer progress from being read and lets the seek bar seek again.
		activity.fromUrl = false;
		// The dialog is not cancelable, so it can only be closed with its button.
		new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.vplayer_sorry))
		.setMessage(activity.getResources().getString(R.string.vplayer_notsupported))
		.setPositiveButton(activity.getResources().getString(R.string.vplayer_isee), 
				new ErrorDialogClickListener(this))
		.setCancelable(false)
		.show();

		return false;
	}
}
