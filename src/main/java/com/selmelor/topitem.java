/*
 * Builds a custom title bar in code as a horizontal row of three weighted columns. The left column
 * holds a contact icon that opens the side menu, the center a bold centered title, and the right a
 * scrolling status line. The icon and status views are kept in static fields so other code can
 * reach them, and each new instance replaces both. Every constructor ends in buildLayout; the
 * two-argument one gets there through the three-argument constructor.
 */
package com.selmelor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelor.state.AppState;

/**
 * 
 * 自定义标题栏组件
 */
public class topitem extends LinearLayout {

	/**
	 * Shared by all instances, so it points at the status view of the last title bar built.
	 */
	public static MarqueeTextView statusText;
	public static ImageView contactIcon;

	public topitem(Context context) {
		super(context);
		buildLayout(context);
	}

	public topitem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public topitem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}

	@SuppressLint("NewApi")
	private void buildLayout(final Context context) {
		final LinearLayout.LayoutParams maincontainer = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout mainlayout = new LinearLayout(context);
		mainlayout.setLayoutParams(maincontainer);
		mainlayout.setOrientation(LinearLayout.HORIZONTAL);
		// left_linearlayout
		LinearLayout leftlayout = new LinearLayout(context);
		// Width 0 with a weight lets the weights split the row 2, 5 and 2 out of 9, so on a 900 px
		// row the columns get 200, 500 and 200 px.
		LinearLayout.LayoutParams leftlay = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.FILL_PARENT);
		leftlayout.setLayoutParams(leftlay);
		leftlayout.setOrientation(HORIZONTAL);
		// The weight is set after setLayoutParams, which still takes effect because the same
		// params object is passed again to addView below.
		leftlay.weight = 2;

		LinearLayout.LayoutParams imagePara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		contactIcon = new ImageView(context);
		contactIcon.setLayoutParams(imagePara);
		contactIcon.setPadding(30, 0, 0, 0);
		contactIcon
		.setImageDrawable(getResources().getDrawable(R.drawable.lianxiren));
		leftlayout.addView(contactIcon);
		// Clicking the icon opens the side menu on its left side through TopItemClickListener.
		contactIcon.setOnClickListener(new TopItemClickListener(this));

		mainlayout.addView(leftlayout, leftlay);
		LinearLayout centerlayout = new LinearLayout(context);
		LinearLayout.LayoutParams centerlay = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.FILL_PARENT);
		centerlayout.setLayoutParams(centerlay);
		centerlayout.setOrientation(HORIZONTAL);
		centerlay.weight = 5;

		LinearLayout.LayoutParams tvPara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		TextView centertext = new TextView(context);
		centertext.setLayoutParams(tvPara);
		// The title string is parsed as HTML, so markup in it is rendered as styling.
		centertext.setText(Html.fromHtml(getResources().getString(R.string.title)));
		centertext.setTextColor(Color.rgb(27, 61, 104));
		centertext.setTextSize(18);
		centertext.setGravity(Gravity.CENTER);
		centertext.setTypeface(Typeface.DEFAULT_BOLD);
		centerlayout.addView(centertext);
		mainlayout.addView(centerlayout, centerlay);

		LinearLayout rightlayout = new LinearLayout(context);
		rightlayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rightlay = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.FILL_PARENT);
		rightlayout.setLayoutParams(rightlay);
		rightlay.weight = 2;

		LinearLayout.LayoutParams statusPara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		statusText = new MarqueeTextView(context);
		statusText.setLayoutParams(statusPara);
		// The offline text is shown unless a device is connected, in which case the stored
		// connection status is shown; the text is read once at build time and is not updated here.
		if (!AppState.deviceConnected)
			statusText.setText(getResources().getString(R.string.offline));
		else
			statusText.setText(AppState.connectionStatus);  

		statusText.setTextColor(Color.rgb(210, 29, 28));

		statusText.setTextSize(15);

		// 标题框滚动展示

		statusText.setSingleLine(true);
		statusText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A marquee only scrolls while the view is focused or selected, so the view is made
		// focusable.
		statusText.setFocusable(true);
		statusText.setMarqueeRepeatLimit(-1);// -1意味着重复滚动
		statusText.setFocusableInTouchMode(true);
		statusText.setHorizontallyScrolling(true);// 文字横向滚动
		statusText.setGravity(Gravity.CENTER);

		rightlayout.addView(statusText);
		mainlayout.addView(rightlayout, rightlay);

		addView(mainlayout, maincontainer);

	}

}
