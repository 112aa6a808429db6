/*
 * Builds the video chooser rows from the activity's video list, showing each entry's title.
 */
package com.selmelor.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmelor.R;

/**
 * Fills the video chooser list: one row per video, showing its title.
 */
class VideoAdapter extends BaseAdapter {

	final VideoChooseActivity activity;

	VideoAdapter(VideoChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.videos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so the video_item layout's root must be a TextView; a
		// new one is inflated with the parent's layout params but not attached.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = (TextView) activity.inflater.inflate(R.layout.video_item, parent, false);
		}
		row.setText(((VideoItem) activity.videos.get(position)).title);
		return row;
	}
}
