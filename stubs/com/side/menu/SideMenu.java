// Stand-in for the outside side-menu library (com.side.menu), which no registry serves;
// written from its callers in this project only.
package com.side.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A side menu laid over an activity's content. Open, it shrinks the content to the scale value,
 * shows the items of the opened side in a column, and a tap outside the items closes it; closed,
 * it is hidden and every touch goes on to the content. Direction 0 is the left side, 1 the right.
 */
public class SideMenu extends FrameLayout {
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	private View content;
	private LinearLayout[] menus = new LinearLayout[2];
	private SideMenuListener listener;
	private float scaleValue = 0.5F;
	private boolean opened = false;

	public SideMenu(Context context) {
		super(context);
		for (int i = 0; i < menus.length; i++) {
			menus[i] = new LinearLayout(context);
			menus[i].setOrientation(LinearLayout.VERTICAL);
			menus[i].setGravity(Gravity.CENTER_VERTICAL);
			menus[i].setBackgroundColor(Color.WHITE);
			menus[i].setVisibility(GONE);
			addView(menus[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
					i == DIRECTION_LEFT ? Gravity.LEFT : Gravity.RIGHT));
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		setVisibility(GONE);
	}

	/**
	 * Lays the menu over the activity's content; call after setContentView.
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenuListener(SideMenuListener listener) {
		this.listener = listener;
	}

	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void addMenuItem(SideMenuItem item, int direction) {
		menus[direction].addView(item);
	}

	public void openMenu(int direction) {
		opened = true;
		menus[direction].setVisibility(VISIBLE);
		menus[1 - direction].setVisibility(GONE);
		content.setPivotX(direction == DIRECTION_LEFT ? content.getWidth() : 0);
		content.setPivotY(content.getHeight() / 2);
		content.setScaleX(scaleValue);
		content.setScaleY(scaleValue);
		setVisibility(VISIBLE);
		if (listener != null) {
			listener.openMenu();
		}
	}

	public void closeMenu() {
		opened = false;
		setVisibility(GONE);
		content.setScaleX(1);
		content.setScaleY(1);
		if (listener != null) {
			listener.closeMenu();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!opened) {
			return content.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
