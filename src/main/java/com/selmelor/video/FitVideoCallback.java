package com.selmelor.video;

/**
 * 视频尺寸改变回调。
 * 处理视频布局更新事件的回调接口。
 * 当视频尺寸或布局发生变化时被调用。
 */
class FitVideoCallback implements PlayerCallback {
	
	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	FitVideoCallback(VideoPlayerActivity activity) {
		// Every player event reapplies layout mode 1 without touching fullScreen.
		this.activity = activity;
	}

	/**
	 * 播放器事件回调方法。
	 * 当视频布局发生变化时被调用。
	 * 调整视频播放界面的布局和尺寸。
	 */
	@Override
	public void onPlayerEvent() {
		// 调整视频大小和屏幕比例
		activity.updateVideoLayout(1);
	}
}
