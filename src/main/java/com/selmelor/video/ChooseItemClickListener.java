package com.selmelor.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 视频选择列表项点击监听器。
 * 处理用户从视频选择列表中选择视频的事件。
 */
class ChooseItemClickListener implements AdapterView.OnItemClickListener {

	/** 关联的视频选择Activity引用 */
	final VideoChooseActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 关联的视频选择Activity
	 */
	ChooseItemClickListener(VideoChooseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 列表项点击事件处理。
	 * 当用户点击列表中的视频项时被调用。
	 * 将选中的视频位置返回给主Activity并关闭当前Activity。
	 * 
	 * @param parent 父视图（ListView）
	 * @param view 被点击的视图项
	 * @param position 被点击项的位置
	 * @param id 被点击项的行ID
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent data = new Intent();
		// The row position, not the row id, is returned under "CHOOSE", so it only means something
		// while the list order is unchanged.
		data.putExtra("CHOOSE", position);
		// The result is set before finish() so it reaches the Activity that started this one.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
