/*
 * Advances the shared static playlist when a clip ends. It loads the next item's path into the
 * video view, or stops playback and closes the activity once the index passes the end.
 */
package com.selmelor.video;

import android.media.MediaPlayer;

/**
 * 播放列表完成监听器。
 * 处理视频播放完成事件，实现播放列表的自动连续播放功能。
 * 当当前视频播放完成时，自动播放播放列表中的下一个视频。
 */
class PlaylistCompletionListener implements MediaPlayer.OnCompletionListener {

	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	PlaylistCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 播放完成事件处理。
	 * 当当前视频播放完成时被调用。
	 * 如果播放列表中还有下一个视频，则自动播放下一个；
	 * 否则停止播放并关闭Activity。
	 * 
	 * @param mp 播放完成的MediaPlayer对象
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		//当前视频播放结束，尝试播放下一个视频
		int listSize = VideoPlayerActivity.videoList.size();
		activity.fromUrl = false;
		// Pre-increment: with 3 items and index 2, the index becomes 3, which is not below 3, so
		// the activity finishes.
		if(++VideoPlayerActivity.currentIndex < listSize) {
			//还有其他的视频文件，播放下一个
			activity.videoView.setVideoPath(VideoPlayerActivity.videoList.get(VideoPlayerActivity.currentIndex).path);
		} else {		
			//所有视频播放完成，停止播放，退出程序
			activity.videoView.stopPlayback();
			activity.finish();
		}
	}
}
