/*
 * Screen for picking a video from the player's list. onCreate sets a full-screen, title-less
 * window and takes the player's static list, then setupViews binds a VideoAdapter and item
 * listener to the list view and wires the cancel button. The player reads the outcome in
 * onActivityResult.
 */
package com.selmelor.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selmelor.R;

import java.util.LinkedList;

/**
 * The player starts this with request code 0 and reads a CHOOSE index or a CHOOSE_URL extra from a
 * RESULT_OK result.
 */
public class VideoChooseActivity extends Activity {
	LinkedList videos;
	LayoutInflater inflater;

	private void setupViews() {
		ImageButton cancel = (ImageButton) this.findViewById(R.id.cancel);
		cancel.setOnClickListener(new ChooseCancelListener(this));

		ListView videoList = (ListView) this.findViewById(R.id.video_list);
		VideoAdapter adapter = new VideoAdapter(this);
		videoList.setAdapter(adapter);
		videoList.setOnItemClickListener(new ChooseItemClickListener(this));
		videoList.requestFocus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.avchoose);

		// The same list object the player holds, so a position picked here indexes the list the
		// player plays from.
		videos = VideoPlayerActivity.videoList;
		inflater = LayoutInflater.from(this);

		setupViews();
	}
}
