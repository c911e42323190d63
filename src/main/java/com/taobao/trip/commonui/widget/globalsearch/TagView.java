/*
 * A ToggleButton whose checked state can be locked: while checkEnable is false, setChecked does
 * nothing and the button stays unchecked. Clearing the on/off texts keeps toggling from replacing
 * the label.
 */
package com.taobao.trip.commonui.widget.globalsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.zenvelix.fast.R;

public class TagView extends ToggleButton {

	private boolean checkEnable = true;

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TagView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTextOn(null);
		setTextOff(null);
		setText("");
		setBackgroundResource(R.drawable.trip_global_search_tag_bg);

	}

	public void setCheckEnable(boolean enable) {
		this.checkEnable = enable;
		if (!checkEnable) {
			// Goes to super, because this class's override would now ignore the call.
			super.setChecked(false);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		if (checkEnable)
			super.setChecked(checked);

	}
}
