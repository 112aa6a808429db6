package com.selmelor.video;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selmelor.R;

/**
 * 播放器手势监听器。
 * 处理用户在视频播放界面的各种手势操作，包括双击、单击和长按。
 * 实现了GestureDetector.SimpleOnGestureListener接口来识别不同的手势。
 */
class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	PlayerGestureListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 双击事件处理。
	 * 当用户双击屏幕时，切换视频播放的全屏/原始比例模式。
	 * 
	 * @param e 触摸事件
	 * @return 是否消费了该事件
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		//将视频切换为全屏模式/原始模式
		if(activity.fullScreen) {
			// fullScreen is flipped after every double tap, so layout modes 1 and 0 alternate;
			// onPrepared resets it to false after applying mode 1.
			activity.updateVideoLayout(1);
		} else {
			activity.updateVideoLayout(0);
		}

		activity.fullScreen = !activity.fullScreen;
		Log.d("VideoPlayerActivity", "onDoubleTap");
		
		//如果控制条当前可见，需要重新显示控制条
		if(activity.controlsVisible) {
			activity.showControls();
		}

		return true;
	}

	/**
	 * 长按事件处理。
	 * 当用户长按屏幕时，切换视频播放的暂停/播放状态。
	 * 
	 * @param e 触摸事件
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		//长按切换视频播放的暂停/播放
		if(activity.isPaused) {
			activity.videoView.start();
			activity.playButton.setImageResource(R.drawable.pause);
			// Resuming replaces any pending hide with a fresh one. Pausing cancels it and leaves
			// the controls shown.
			activity.cancelHide();
			activity.scheduleHide();
		} else {
			activity.videoView.pause();
			activity.playButton.setImageResource(R.drawable.play);
			activity.cancelHide();
			activity.showControls();
		}

		// The flag is flipped only after the player call, so it describes the state just entered.
		activity.isPaused = !activity.isPaused;
	}

	/**
	 * 单击事件处理。
	 * 当用户单击屏幕时，显示或隐藏视频播放控制条。
	 * 
	 * @param e 触摸事件
	 * @return 是否消费了该事件
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {	
		//显示/隐藏控制条
		if(!activity.controlsVisible) {
			activity.showControls();
			activity.scheduleHide();
		} else {
			// The pending hide is cancelled so an older timer cannot fire after the controls are
			// shown again.
			activity.cancelHide();
			activity.hideControls();
		}
		return true;
	}
}
