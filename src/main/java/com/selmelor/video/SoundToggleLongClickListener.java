/*
 * Toggles mute on a long press of the volume button. It swaps the icon, flips the muted flag,
 * reapplies the current volume and restarts the control auto-hide timer.
 */
package com.selmelor.video;

import android.view.View;

import com.selmelor.R;

/**
 * 音量开关切换长按监听器。
 * 处理用户长按音量按钮的事件，实现静音模式的切换。
 */
class SoundToggleLongClickListener implements View.OnLongClickListener {

	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	SoundToggleLongClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 长按事件处理。
	 * 当用户长按音量按钮时，切换静音模式。
	 * 如果当前是静音状态，恢复音量；否则设为静音。
	 * 
	 * @param v 被长按的视图
	 * @return 是否消费了该事件
	 */
	@Override
	public boolean onLongClick(View v) {
		if(activity.muted) {
			activity.volumeButton.setImageResource(R.drawable.soundenable);

		} else {
			activity.volumeButton.setImageResource(R.drawable.sounddisable);
		}

		activity.muted = !activity.muted;
		// The flag is flipped first so setVolume sees the new mute state together with the
		// unchanged volume level.
		activity.setVolume(activity.currentVolume);
		activity.cancelHide();
		activity.scheduleHide();
		return true;
	}
}
