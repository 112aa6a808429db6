package com.selmelor.video;

import android.widget.SeekBar;

/**
 * 进度条监听器。
 * 处理进度条的各种事件，包括进度改变、开始和停止拖动。
 * 实现了SeekBar.OnSeekBarChangeListener接口，用于控制视频播放进度。
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	SeekBarListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 进度改变事件处理。
	 * 当进度条的值发生变化时被调用。
	 * 如果是用户拖动触发的变化且视频不是来自URL，则跳转到相应位置。
	 * 
	 * @param seekBar 进度条对象
	 * @param progress 当前进度值
	 * @param fromUser 是否由用户触发的变化
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek. Progress set by the handler has fromUser false, and URL streams
		// are never seeked from the bar.
		if(fromUser && (!activity.fromUrl))
			activity.videoView.seekTo(progress);
	}

	/**
	 * 开始拖动事件处理。
	 * 当用户开始拖动进度条时被调用。
	 * 取消自动隐藏定时器。
	 * 
	 * @param seekBar 进度条对象
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The HIDE message hides the controls, so removing it keeps them up while dragging.
		activity.handler.removeMessages(VideoPlayerActivity.HIDE);
	}

	/**
	 * 停止拖动事件处理。
	 * 当用户停止拖动进度条时被调用。
	 * 重新启动自动隐藏定时器。
	 * 
	 * @param seekBar 进度条对象
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Hiding is re-armed 6868 ms after the thumb is released.
		activity.scheduleHide();
	}
}
