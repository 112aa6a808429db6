package com.selmelor.video;

import android.content.DialogInterface;

/**
 * 错误提示对话框按钮点击监听器。
 * 处理用户点击错误提示对话框中"知道了"按钮的事件。
 * 停止当前播放。
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	/** 关联的播放错误监听器引用 */
	final PlayerErrorListener errorListener;
	
	/**
	 * 构造函数。
	 * 
	 * @param errorListener 关联的播放错误监听器
	 */
	ErrorDialogClickListener(PlayerErrorListener errorListener) {
		// This field holds the PlayerErrorListener; the player is reached through that listener's
		// own activity field.
		this.errorListener = errorListener;
	}

	/**
	 * 对话框按钮点击事件处理。
	 * 当用户点击"知道了"按钮时，停止播放。
	 * 
	 * @param dialog 对话框接口
	 * @param which 被点击的按钮
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Playback was already stopped in onError; this repeats it when the dialog is dismissed.
		errorListener.activity.videoView.stopPlayback();
	}
}
