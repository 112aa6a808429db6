package com.selmelor.video;

/**
 * 播放器事件回调接口。
 * 定义播放器事件的回调方法。
 * 用于在播放器发生特定事件时通知相关组件。
 */
public interface PlayerCallback {
	/**
	 * 播放器事件回调方法。
	 * 当播放器发生特定事件时被调用。
	 */
	public void onPlayerEvent();
}
