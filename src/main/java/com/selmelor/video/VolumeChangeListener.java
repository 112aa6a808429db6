package com.selmelor.video;

/**
 * 音量调节Popup中音量条的选择事件监听器
 */
class VolumeChangeListener implements IndexCallback {

	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	VolumeChangeListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 当用户选择音量索引时被调用。
	 * 取消自动隐藏定时器，设置新的音量，然后重新启动自动隐藏定时器。
	 * 
	 * @param index 选中的音量索引
	 */
	@Override
	public void onIndexChosen(int index) {
		// Cancel, then reschedule, so the controls stay up for a full delay after the last volume
		// change.
		activity.cancelHide();
		// index comes from VolumeView: 0 up to the STREAM_MUSIC maximum.
		activity.setVolume(index);
		activity.scheduleHide();
	}
}
