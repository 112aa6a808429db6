// Stand-in for the outside side-menu library (com.side.menu), which no registry serves;
// written from its callers in this project only.
package com.side.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One clickable row of a SideMenu: an icon followed by its title.
 */
public class SideMenuItem extends LinearLayout {

	public SideMenuItem(Context context, int icon, String title) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(20, 15, 20, 15);
		setClickable(true);
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(icon);
		addView(iconView);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(15, 0, 0, 0);
		addView(titleView);
	}
}
