/*
 * A TextView that negotiates touch ownership with its parent as its text scrolls. While the text
 * is away from its top and bottom, it asks the parent not to intercept touches; it hands control
 * back when the text reaches an edge, or when a drag passes the touch slop before the text has
 * scrolled. dispatchTouchEvent resets the per-gesture flags on each ACTION_DOWN, onMeasure
 * computes the scroll limit, onScrollChanged records scrolling and edges, and onTouchEvent applies
 * these rules.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ZenvelixScrollableTextView extends AppCompatTextView {
	private static transient ISurgeon $surgeonFlag;

/**
 * Raw Y of the first move in the gesture; 0 means it has not been recorded yet.
 */
private float downY = 0;

	private int maxScrollY;

	private int touchSlop;

	/**
	 * Set once the text has scrolled to its top or bottom; while it is false, onTouchEvent keeps
	 * the parent from intercepting.
	 */
	private boolean atEdge = false;

	private boolean hasScrolled = false;

	public ZenvelixScrollableTextView(Context context) {
		super(context);
		initTouchSlop();
	}

	public ZenvelixScrollableTextView(Context context, AttributeSet set) {
		super(context, set);
		initTouchSlop();
	}

	public ZenvelixScrollableTextView(Context context, AttributeSet set, int defStyleAttr) {
		super(context, set, defStyleAttr);
		initTouchSlop();
	}

	private void initTouchSlop() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this});
			return;
		}
		ViewConfiguration conf = ViewConfiguration.get(getContext());
		this.touchSlop = conf.getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, motionEvent});
		}
		int action = motionEvent.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			// Each new gesture starts with no recorded start point, no scroll and no edge, so the
			// flags from the previous drag do not carry over.
			this.downY = 0;
			this.hasScrolled = false;
			this.atEdge = false;
		}
		return super.dispatchTouchEvent(motionEvent);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int paddingTop = getTotalPaddingTop();
		int paddingBottom = getTotalPaddingBottom();

		// Farthest scroll offset: full text layout height plus padding minus the visible height,
		// e.g. 500 + 20 - 200 = 320.
		maxScrollY = getLayout().getHeight() + paddingTop + paddingBottom - getMeasuredHeight();
	}

	@Override
	protected void onScrollChanged(int newHorizontal, int newTop, int oldHorizontal, int oldTop) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			surgeon.surgeon$dispatch("5", new Object[]{this, newHorizontal, newTop, oldHorizontal, oldTop});
			return;
		}
		super.onScrollChanged(newHorizontal, newTop, oldHorizontal, oldTop);
		this.hasScrolled = true;
		// At either end the parent may intercept again, so a further drag in the same direction
		// can scroll the parent instead.
		if(newTop == maxScrollY || newTop == 0){
			atEdge = true;
			getParent().requestDisallowInterceptTouchEvent(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, motionEvent});
		}
		boolean touchEvent = super.onTouchEvent(motionEvent);
		// Until an edge is reached, the parent is told not to steal the gesture, so the text keeps
		// scrolling.
		if(!this.atEdge){
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
			if(downY == 0){
				downY = motionEvent.getRawY();
			}
			// A drag beyond the slop (e.g. 20 px against a slop of 16) with no text scroll yet
			// means the text cannot move, so the parent gets the gesture.
			if (Math.abs(this.downY - motionEvent.getRawY()) > this.touchSlop && !this.hasScrolled) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return touchEvent;
	}

}
