/*
 * Once the message queue goes idle, shows the control popup at the bottom of the video view and
 * sizes it to the full screen width and 62 dp tall.
 */
package com.selmelor.video;

import android.os.MessageQueue;
import android.view.Gravity;

/**
 * 弹出窗口空闲处理器。
 * 实现了MessageQueue.IdleHandler接口，
 * 用于在消息队列空闲时在底部显示弹出窗口。
 */
class PopupIdleHandler implements MessageQueue.IdleHandler {

	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	PopupIdleHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 队列空闲处理方法。
	 * 当消息队列空闲时被调用，用于在底部显示弹出窗口。
	 * 
	 * @return 返回false表示不再需要调用此方法
	 */
	@Override
	public boolean queueIdle() {
		//在底部显示弹出窗口
		if((activity.controlPopup != null) && activity.videoView.isShown()) {
			activity.controlPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);

			activity.controlPopup.update(0, 0, VideoPlayerActivity.screenWidth, DisplayUtils.dpToPx(activity, 62));
		}
		// Returning false removes this idle handler after one run, so showing the popup again
		// needs it added again.
		return false;
	}
}
