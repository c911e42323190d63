/*
 * A LinearLayout used as the tab row of DragScrollTabIndicator. When hasDivider reports a divider,
 * measureChildWithMargins zeroes a child's leading margin and the last child's trailing margin,
 * then measures as usual. hasDivider returns false for every index in its local body, so margins
 * pass through unchanged. Each method defers first to the static $surgeonFlag hook when that hook
 * supports the method's key.
 */
package com.taobao.trip.train.listnew.widget.utils.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class IcsLinearLayout extends LinearLayout{
	private static transient ISurgeon $surgeonFlag;

	public IcsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IcsLinearLayout(Context context) {
		super(context);
	}


	private boolean hasDivider(int childIndex) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, childIndex});
		}
		if (childIndex != 0) {
			getChildCount();
		}
		return false;
	}
	
	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed});
			return;
		}
		int childIndex = indexOfChild(child);
		int orientation = getOrientation();
		// The child's own LayoutParams object is changed in place, so a zeroed margin stays zero
		// on later measures.
		final LayoutParams params = (LayoutParams) child.getLayoutParams();
		if (hasDivider(childIndex)) {
			// The leading margin follows orientation: top for vertical, left for horizontal.
			if (orientation == VERTICAL) {
				params.topMargin = 0;
			} else {
				params.leftMargin = 0;
			}
		}
		final int count = getChildCount();
		// The trailing margin is checked using the child count rather than the last index. It is
		// the bottom margin for vertical and the right margin for horizontal.
		if ((childIndex == count - 1) && (hasDivider(count))) {
			if (orientation == VERTICAL) {
				params.bottomMargin = 0;
			} else {
				params.rightMargin = 0;
			}
		}
		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, canvas});
			return;
		}
		super.onDraw(canvas);
	}
}
