/*
 * Declares a tab indicator that fits the navbar's animated-indicator interface and also listens to
 * ValueAnimator updates, so one object receives both the tab layout's calls and per-frame
 * animation callbacks.
 */
package com.taobao.trip.crossbusiness.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import androidx.annotation.ColorInt;

import mivevan.android.navbar.base.AnimatedIndicatorInterface;

public class ListTabIndicator implements AnimatedIndicatorInterface, ValueAnimator.AnimatorUpdateListener {

	@Override
	public void onTabCreated() {
		throw null;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		throw null;
	}

	@Override
	public void setCurrentPlayTime(long currentPlayTime) {
		throw null;
	}

	@Override
	public long getDuration() {
		throw null;
	}

	@Override
	public void setIntValues(int startLeft, int startRight, int endLeft, int endRight, int fromX, int toX) {
		throw null;
	}

	@Override
	public void setSelectedTabIndicatorHeight(int height) {
		throw null;
	}

	@Override
	public void draw(Canvas canvas) {
		throw null;
	}

	/**
	 * Keeps no state; a color set here has no effect.
	 */
	@Override
	public void setSelectedTabIndicatorColor(@ColorInt int color) {

	}
}
