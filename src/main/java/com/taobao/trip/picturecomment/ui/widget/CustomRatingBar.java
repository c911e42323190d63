/*
 * Draws a horizontal row of starNums stars and lets the user set a rating by tapping or sliding
 * across them. onMeasure gets the star size from the background drawable's minimum size or from an
 * exact measure spec. onDraw paints the first rating stars with one filled drawable and the rest
 * with the background. onTouchEvent maps touch points to a star through getStarAt, calls setRating
 * and notifies the listener. The star geometry fields are written by onMeasure and read by drawing
 * and hit testing, so both depend on a measure pass having run. Each method other than the
 * constructors first offers its call to the hot-patch hook and skips its own body when
 * InstrumentAPI.support accepts it.
 */
package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

/**
 * Simple rating bar. Support draw rating background & rating fill
 * 
 */
public class CustomRatingBar extends View {
	// Hot-patch hook, assigned by the instrumentation at runtime
	private static transient ISurgeon $surgeonFlag;
	private int starNums = 5; // Count of stars
	private int starWidth = 0; // star's width
	private int starHeight = 0; // star's height
	private int measuredWidth = 0; // measured Width
	private int measuredHeight = 0;// measured Height
	private int ratePadding = 0; // padding between stars
	/**
	 * Filled star drawables, indexed by rating minus one. They must be set before drawing, because
	 * getFilledDrawable throws when this is null.
	 */
	private List<Drawable> fills;
	/**
	 * Kept within 0..starNums by setRating.
	 */
	private int rating;
	private Drawable ratingBackground;
	/**
	 * Touch position recorded on ACTION_DOWN and compared against later move events to detect a
	 * horizontal slide.
	 */
	private float downX;
	private float downY;
	private OnRatingClickedListener ratingClickedListener;
	public CustomRatingBar(Context context) {
		super(context);
	}
	
	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @return the index of click star.-1 is none.
	 */
	private int getStarAt(float x, float y) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "18")) {
			return (Integer) surgeon.surgeon$dispatch("18", new Object[]{this, x, y});
		}
		// Hit boxes widen each star by half the gap on both sides, so a touch in a gap still
		// counts. Example: paddingLeft 10, starWidth 40 and ratePadding 8 give offset 4, so star 1
		// spans x 6..54 and star 2 spans x 54..102; x 54 matches star 1 because it is tested
		// first.
		int startX = getPaddingLeft(), startY = getPaddingTop();
		int offset = this.ratePadding/2;
		// Returns 1-based indices. The vertical range covers only the star row, from the top
		// padding down to the top padding plus starHeight.
		for (int i = 1; i <= starNums; i++) {
			if (x >= startX - offset && x <= startX+starWidth + offset
					&& y >= startY && y <= startY+starHeight) {
				return i;
			}
			startX += starWidth + ratePadding;
		}

		return -1;
	}

	protected Drawable getBackgroundDrawable(int level) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "14")) {
			return (Drawable) surgeon.surgeon$dispatch("14", new Object[]{this, level});
		}
		// The level is ignored here, so the same background serves every empty star.
		return ratingBackground;
	}

	protected Drawable getFilledDrawable(int level) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "13")) {
			return (Drawable) surgeon.surgeon$dispatch("13", new Object[]{this, level});
		}
		// Picks one drawable for all filled stars from the rating. The level is shifted to a
		// 0-based index and clamped into the list, so with two fills a rating of 3 uses fills[1]
		// and a rating of 0 uses fills[0]. The list needs at least one entry.
		if (this.fills == null)
			throw new IllegalStateException("Filled drawable can not be null");
		level--;
		if (level < 0)
			level = 0;
		else if (level > fills.size() - 1) {
			level = fills.size() - 1;
		}
		return fills.get(level);
	}

	public OnRatingClickedListener getOnRatingClickedListener() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (OnRatingClickedListener) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return ratingClickedListener;
	}

	/**
	 * The rate padding means the padding between fills.
	 */
	public int getRatePadding() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return ratePadding;

	}

	public int getRating() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			return (Integer) surgeon.surgeon$dispatch("10", new Object[]{this});
		}
		return rating;
	}

	public Drawable getRatingBackground() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (Drawable) surgeon.surgeon$dispatch("3", new Object[]{this});
		}
		return this.ratingBackground;
	}

	public int getStarNums() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			return (Integer) surgeon.surgeon$dispatch("8", new Object[]{this});
		}
		return this.starNums;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "15")) {
			surgeon.surgeon$dispatch("15", new Object[]{this, canvas});
			return;
		}

		int startX = getPaddingLeft(), startY = getPaddingTop();
		// Caps the drawn count at starNums, because setStarNums can lower the count below a rating
		// already stored.
		int rating = this.rating > this.starNums ? this.starNums : this.rating;
		Drawable filledDrawble = getFilledDrawable(rating);
		Drawable bgDrawable = getBackgroundDrawable(rating);

		// Each star advances startX by starWidth plus ratePadding. For example, a rating of 3 out
		// of 5 draws three filled stars, then two background stars continuing from the same
		// startX.
		for (int i = 0; i < rating; i++) {
			filledDrawble.setBounds(startX, startY, starWidth + startX,
					starHeight + startY);
			filledDrawble.draw(canvas);
			startX += starWidth + ratePadding;
		}

		for (int i = rating; i < this.starNums; i++) {
			bgDrawable.setBounds(startX, startY, starWidth + startX, starHeight
					+ startY);
			bgDrawable.draw(canvas);
			startX += starWidth + ratePadding;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			surgeon.surgeon$dispatch("12", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
			return;
		}
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Without both drawables there is no star size, so the view simply takes the spec sizes.
		if (this.ratingBackground == null || this.fills == null) {
			setMeasuredDimension(widthSize, heightSize);
			return;
		}
		// A non-positive count is reset to 5 here, so the width division below never divides by
		// zero.
		if(starNums <= 0)
			starNums = 5;
		// The default star size is the background's minimum size; an exact spec overrides each
		// dimension on its own.
		starWidth = ratingBackground.getMinimumWidth();
		starHeight = ratingBackground.getMinimumHeight();
		measuredWidth = 0;
		measuredHeight = 0;
		// An exact height stretches the stars to fill it minus the vertical padding; otherwise the
		// height wraps one star plus padding.
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightSize;
			starHeight = heightSize - getPaddingBottom() - getPaddingTop();

		} else {
			measuredHeight += starHeight + getPaddingTop() + getPaddingBottom();
		}
		if (widthMode == MeasureSpec.EXACTLY) {
			measuredWidth = widthSize;
			widthSize = widthSize - getPaddingLeft() - getPaddingRight();
			// Example: an exact width of 300 with padding 10 on each side leaves 280; with 5 stars
			// and ratePadding 10, starWidth = (280 - 40) / 5 = 48.
			starWidth = (widthSize - ratePadding * (starNums - 1)) / starNums;
		} else {
			// Example: starWidth 30, 5 stars, padding 10 on each side and ratePadding 10 give 150
			// + 20 + 40 = 210.
			measuredWidth = starWidth * starNums + getPaddingLeft()
					+ getPaddingRight() + (starNums - 1) * ratePadding;
		}

		setMeasuredDimension(measuredWidth, measuredHeight);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "16")) {
			return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{this, event});
		}
		int action = event.getAction();
		float down_x = event.getX();
		float down_y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downX = down_x;
			this.downY = down_y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move counts as a slide only while vertical travel stays under half the measured
			// height and horizontal travel exceeds half a star pitch. With starWidth 40 and
			// ratePadding 8, that means more than 24 pixels. A move that is not a slide returns
			// false and is not consumed.
			boolean result = false;//In scroll
			ISurgeon moveSurgeon = $surgeonFlag;
			if (InstrumentAPI.support(moveSurgeon, "17")) {
				result = (Boolean) moveSurgeon.surgeon$dispatch("17", new Object[]{this, down_x, down_y});
			} else {
				float yMax = down_y - downY;
				float xMax = down_x - downX;
				if(Math.abs(yMax)<measuredHeight/2 && Math.abs(xMax) > (starWidth+ratePadding)/2){
					result = true;
				}
			}
			if(!result)
				return false;
		// Reached on ACTION_UP and also by falling through from a qualifying ACTION_MOVE, so
		// sliding keeps updating the rating. A point outside every star gives -1 and leaves the
		// rating unchanged.
		case MotionEvent.ACTION_UP:
			int tempIndex = getStarAt(down_x, down_y);
			if (tempIndex > 0 && tempIndex <= this.starNums) {
				setRating(tempIndex);
				if (this.ratingClickedListener != null)
					this.ratingClickedListener.onRatingClicked(tempIndex, this);
			}
			break;
		}
		// Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
		return true;
	}

	public void setFills(List<Drawable> fill) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			surgeon.surgeon$dispatch("7", new Object[]{this, fill});
			return;
		}
		this.fills = fill;
	}

	public void setOnRatingClickedListener(
			OnRatingClickedListener ratingClickedListener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, ratingClickedListener});
			return;
		}
		this.ratingClickedListener = ratingClickedListener;
	}

	/**
	 * Read by onMeasure, onDraw and hit testing, where it also widens each hit box by half its
	 * value.
	 */
	public void setRatePadding(int ratePadding) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, ratePadding});
			return;
		}
		this.ratePadding = ratePadding;
	}

	public void setRating(int rating) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			surgeon.surgeon$dispatch("11", new Object[]{this, rating});
			return;
		}
		// Clamps to 0..starNums using the count at call time, then requests a redraw.
		this.rating = rating;
		if (rating < 0) {
			this.rating = 0;
		} else if (rating > this.starNums) {
			this.rating = this.starNums;
		}
		invalidate();
	}

	public void setRatingBackground(Drawable ratingBackground) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, ratingBackground});
			return;
		}
		this.ratingBackground = ratingBackground;
	}

	public void setStarNums(int starNums) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			surgeon.surgeon$dispatch("9", new Object[]{this, starNums});
			return;
		}
		// Only stores the count. Star sizes change on the next measure pass, where values of 0 or
		// less become 5.
		this.starNums = starNums;
	}

	/**
	 * Receives the 1-based star index chosen by a touch, after setRating has already applied it,
	 * together with this view.
	 */
	public static interface OnRatingClickedListener {
		public void onRatingClicked(int rating, View view);
	}

}
