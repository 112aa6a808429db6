package com.selmelor.video;

/**
 * 视频项数据类。
 * 封装单个视频文件的基本信息，包括标题和路径。
 * 用于在视频列表中显示和播放视频。
 */
public class VideoItem {
	/** 视频标题 */
	String title;
	/** 视频文件路径 */
	String path;
	/** 关联的视频播放Activity引用 */
	final VideoPlayerActivity activity;
	
	/**
	 * 构造函数。
	 * 创建视频项的实例。
	 * 
	 * @param activity 关联的视频播放Activity
	 */
	public VideoItem(VideoPlayerActivity activity) {
		// Only activity is fixed here; title and path start null.
		this.activity = activity;
    }
}
