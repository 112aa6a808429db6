/*
 * A text field that shows a clear icon at its right edge while it is focused and holds text;
 * tapping the icon empties the field. Slot 2 of the compound drawables serves both as the icon's
 * place and as its visibility flag. Touch handling only acts when that slot is non-null.
 */
package com.selmelor.fault;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selmelor.R;

public class ClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher {

	private Drawable clearDrawable;

	public ClearEditText(Context context) {

		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {

		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Keeps a right-hand drawable given in the layout; otherwise it falls back to a resource
		// icon.
		clearDrawable = getCompoundDrawables()[2];
		if (null == clearDrawable) {			
			clearDrawable = getResources().getDrawable(
					R.drawable.emotionstore_progresscancelbtn);
		}	
		
		// setCompoundDrawables draws nothing for a drawable without bounds, so intrinsic bounds
		// are set once here.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
			
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		// Puts null or the icon in slot 2 and passes back the other three drawables, so left, top
		// and bottom stay unchanged.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The hit zone is between width - paddingRight - iconWidth and width -
				// paddingRight. For example, width 400, padding 10 and icon 40 accept x from 350
				// to 390, exclusive. The event still goes on to super.
				boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearDrawable
						.getIntrinsicWidth())
						&& event.getX() < (getWidth() - getPaddingRight());

				if (touchable) {
					this.setText("");
				}
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// Shows the icon whenever the text is non-empty, even without focus, for example after
		// setText on an unfocused field.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
