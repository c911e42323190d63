/*
 * Draws a row of page dots for a ViewPager, with a highlight that slides or stretches between dots
 * as the pager scrolls. setRealCount and the styling setters are meant to run before setViewPager,
 * which registers a page listener, moves the pager to item realCount * 10, and builds one oval
 * shape holder per dot plus two rounded-rect highlight holders. Each listener callback feeds
 * updatePosition, which stores the dot index, the offset and the target dot, then requests layout.
 * onLayout computes every holder's position and size from that shared state, and onDraw paints the
 * dots and then the highlights into an offscreen layer. Most methods first check $surgeonFlag and,
 * if it supports the method's key, hand the call to its dispatch and skip their own body.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.utils.ZenvelixScreenCalculate;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.holder.FliggyShapeHolder;

import java.util.ArrayList;
import java.util.List;

public class ZenvelixCircleIndicator extends View {
	/**
	 * When InstrumentAPI.support accepts this flag for a method's key, that method's local body is
	 * bypassed.
	 */
	private static transient ISurgeon $surgeonFlag;

private int backgroundColor;

	private List<FliggyShapeHolder> holders;

	
	private ViewPager viewPager;

	/**
	 * Dot radius in pixels: each dot is 2 * radius wide, and the highlight uses the same value as
	 * its corner radius.
	 */
	private float radius = 6;

	/**
	 * Horizontal gap in pixels between neighbouring dots.
	 */
	private float margin = 6;

	private int selectedBackgroundColor;

	/**
	 * Rounded-rect highlight drawn over the current dot; it stretches toward the next dot during a
	 * scroll.
	 */
	private FliggyShapeHolder selectedHolder;

	/**
	 * Second highlight, used only when the target dot is 0, so that one highlight can fade out
	 * while the other fades in.
	 */
	private FliggyShapeHolder transitionHolder;

	/**
	 * These defaults are replaced in initAttrs by screen-scaled values of 12 for the radius and 6
	 * for the margin.
	 */
	private int defaultRadius=6;

	private int defaultMargin=6;

	private final int defaultBackgroundColor = Color.parseColor("#88ffffff");

	private final int defaultSelectedColor = Color.parseColor("#FFC900");

	/**
	 * Stored as ordinals because styled attributes return ints, which initAttrs maps back through
	 * values().
	 */
	private final int defaultGravity = Gravity.CENTER.ordinal();

	private final int defaultMode = Mode.OUTSIDE.ordinal();

	/**
	 * Number of real pages, and so of dots; a larger pager index is mapped onto a dot with the
	 * modulo in updatePosition.
	 */
	private int realCount;

	/**
	 * Written by updatePosition and read by onLayout to place the holders.
	 */
	private int currentPosition;
	private float positionOffset;

	public void setIndicatorLayoutGravity(Gravity gravity) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "22")) {
			surgeon.surgeon$dispatch("22", new Object[]{this, gravity});
			return;
		}
	}

	public enum Gravity {
		LEFT, CENTER, RIGHT;
	}

	/**
	 * Picks the highlight's blend mode and decides whether dots follow continuous scrolling
	 * (INSIDE, OUTSIDE) or only page selection (SOLO).
	 */
	Mode mode;

	public enum Mode {
		INSIDE, OUTSIDE, SOLO;
	}

	public ZenvelixCircleIndicator(Context context) {
		super(context);
		init(context, null);
	}

	public ZenvelixCircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ZenvelixCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
			return;
		}
		// The list has to exist before onMeasure and onDraw iterate it, even when no pager is ever
		// set.
		holders = new ArrayList<>();
		initAttrs(context, attrs);
		
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, context, attrs});
			return;
		}
		defaultMargin = ZenvelixScreenCalculate.calculateActualPixels(6);
		defaultRadius = ZenvelixScreenCalculate.calculateActualPixels(12);
		// With null attrs, as from the one-argument constructor, every lookup below falls back to
		// its default.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixCircleIndicator);
		radius = typedArray.getDimensionPixelSize(R.styleable.ZenvelixCircleIndicator_ci_radius, defaultRadius);
		margin = typedArray.getDimensionPixelSize(R.styleable.ZenvelixCircleIndicator_ci_margin, defaultMargin);
		backgroundColor = typedArray.getColor(R.styleable.ZenvelixCircleIndicator_ci_background, defaultBackgroundColor);
		selectedBackgroundColor = typedArray.getColor(R.styleable.ZenvelixCircleIndicator_ci_selected_background, defaultSelectedColor);

		int gravityInt = typedArray.getInt(R.styleable.ZenvelixCircleIndicator_ci_gravity, defaultGravity);
		// The XML integer indexes the enum directly, so attribute values must follow the
		// declaration order LEFT, CENTER, RIGHT.
		Gravity gravity = Gravity.values()[gravityInt];

		int modeInt = typedArray.getInt(R.styleable.ZenvelixCircleIndicator_ci_mode, defaultMode);
		// An integer outside the enum's range would throw here, so the XML values must match
		// INSIDE, OUTSIDE, SOLO.
		mode = Mode.values()[modeInt];
		typedArray.recycle();
	}

	public void setIndicatorRadius(int radius) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "18")) {
			surgeon.surgeon$dispatch("18", new Object[]{this, radius});
			return;
		}
		// The value is only stored; nothing here requests a new layout, so it is picked up on the
		// next measure and layout pass.
		this.radius = radius;
	}

	public void setIndicatorMargin(int margin) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "19")) {
			surgeon.surgeon$dispatch("19", new Object[]{this, margin});
			return;
		}
		this.margin = margin;
	}

	/**
	 * Dot colour is applied to the paints only when setViewPager builds the dots, so a later call
	 * does not recolour existing dots.
	 */
	public void setIndicatorBackground(int background) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "20")) {
			surgeon.surgeon$dispatch("20", new Object[]{this, background});
			return;
		}
		this.backgroundColor = background;
	}

	public void setIndicatorSelectedBackground(int selectedBackground) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "21")) {
			surgeon.surgeon$dispatch("21", new Object[]{this, selectedBackground});
			return;
		}
		// Like the dot colour, this colour is read only while setViewPager builds the highlight
		// holders.
		this.selectedBackgroundColor = selectedBackground;
	}

	public void setIndicatorMode(Mode mode) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "23")) {
			surgeon.surgeon$dispatch("23", new Object[]{this, mode});
			return;
		}
		this.mode = mode;
	}

	public void setRealCount(int realCount) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, realCount});
			return;
		}
		this.realCount = realCount;
		// With 0 or 1 page there is nothing to indicate, so the view is removed from layout.
		if (realCount <= 1) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
		}
	}

	public void setViewPager(ViewPager viewPager) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, viewPager});
			return;
		}
		this.viewPager = viewPager;

		ISurgeon listenerSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(listenerSurgeon, "5")) {
			listenerSurgeon.surgeon$dispatch("5", new Object[]{this});
		} else {
			// The listener is attached before the realCount check, so it is registered even when
			// no dots are built.
			this.viewPager.addOnPageChangeListener(new PagePositionListener(this));
		}

		if (realCount < 2) {
			return;
		}
		// Starts at a multiple of realCount so that the modulo maps it to the first dot, e.g.
		// realCount 4 gives item 40, and 40 % 4 = 0.
		this.viewPager.setCurrentItem(realCount * 10);

		ISurgeon selectedSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(selectedSurgeon, "8")) {
			selectedSurgeon.surgeon$dispatch("8", new Object[]{this});
		} else {
			float[] outerR = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
			RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
			ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
			selectedHolder = new FliggyShapeHolder(shapeDrawable);
			Paint paint = shapeDrawable.getPaint();
			paint.setColor(selectedBackgroundColor);
			paint.setAntiAlias(true);
			// INSIDE (SRC_ATOP) paints the highlight only over pixels the dots already drew in the
			// layer, OUTSIDE (SRC_OVER) paints it normally on top, and SOLO (SRC) replaces
			// whatever is under its shape.
			switch (mode) {
				case INSIDE:
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
					break;
				case OUTSIDE:
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
					break;
				case SOLO:
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					break;
			}
			selectedHolder.setPaint(paint);

			ISurgeon transitionSurgeon = $surgeonFlag;
			if (InstrumentAPI.support(transitionSurgeon, "9")) {
				transitionSurgeon.surgeon$dispatch("9", new Object[]{this});
			} else {
				float[] outerR2 = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
				RoundRectShape roundRectShape2 = new RoundRectShape(outerR2, null, null);
				ShapeDrawable shapeDrawable2 = new ShapeDrawable(roundRectShape2);
				transitionHolder = new FliggyShapeHolder(shapeDrawable2);
				Paint paint2 = shapeDrawable2.getPaint();
				paint2.setColor(selectedBackgroundColor);
				paint2.setAntiAlias(true);
				// Starts fully transparent; onLayout gives it alpha only on the wrap-to-first-dot
				// path.
				transitionHolder.setAlpha(0);
				switch (mode) {
					case INSIDE:
						paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
						break;
					case OUTSIDE:
						paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
						break;
					case SOLO:
						paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
						break;
				}
				transitionHolder.setPaint(paint2);
			}
		}

		ISurgeon holdersSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(holdersSurgeon, "7")) {
			holdersSurgeon.surgeon$dispatch("7", new Object[]{this});
			return;
		}
		// Clearing keeps repeated calls from appending a second set of dots.
		if (holders != null) {
			holders.clear();
		}
		if (realCount >= 2) {
			for (int i = 0; i < realCount; i++) {
				OvalShape ovalShape = new OvalShape();
				ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
				FliggyShapeHolder holder = new FliggyShapeHolder(shapeDrawable);
				Paint paint = shapeDrawable.getPaint();
				paint.setColor(backgroundColor);
				paint.setAntiAlias(true);
				holder.setPaint(paint);
				holders.add(holder);
			}
			// Positions the highlight on the first dot, matching the starting item chosen above.
			updatePosition(0, 0);
		}
	}

	final void updatePosition(int position, float positionOffset) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, position, positionOffset});
			return;
		}
		if (holders.size() < 2) {
			return;
		}
		
		// Maps a pager index onto a dot, e.g. index 43 with 4 dots gives dot 3.
		position = position % holders.size();

		currentPosition = position;
		this.positionOffset = positionOffset;



		if (positionOffset < this.positionOffset) {
			scrollDirection = 0;
		} else {
			scrollDirection = 1;
		}
		// Direction 1 targets the next dot and wraps from the last dot to 0, e.g. 4 dots at
		// position 3 give target 0, which switches onLayout and onDraw to the fade path.
		if(scrollDirection == 0){
			if(position != 0){
				targetPosition = position - 1;
			}else{
				targetPosition = holders.size();
			}
		}else{
			if(position == holders.size() - 1){
				targetPosition = 0;
			}else{
				targetPosition = currentPosition + 1;
			}
		}

		// Positions are computed in onLayout, so a layout pass is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			surgeon.surgeon$dispatch("11", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Example: radius 12, margin 6 and 5 dots give 24*5 + 6*5 = 150, plus 24 of extra width
		// makes 174; the height is 24.
		int dWidth = ((int) radius) * 2 * holders.size() + ((int) margin) * holders.size();
		int dHeight = ((int) radius) * 2;

		int measuredWidth = dWidth + ((int) radius) * 2;
		int measuredHeight = dHeight;

		measuredWidth = measureDimension(measuredWidth, widthMeasureSpec);
		measuredHeight = measureDimension(measuredHeight, heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[]{this, changed, l, t, r, b});
			return;
		}
		super.onLayout(changed, l, t, r, b);

		int h = getHeight();

		ISurgeon holdersSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(holdersSurgeon, "13")) {
			holdersSurgeon.surgeon$dispatch("13", new Object[]{this, h});
		} else if (holders != null && holders.size() >= 2) {
			// Every shape is vertically centred: its top is half the view height minus the radius.
			float cy = h * 0.5f;
			float startX = 0;
			for (int i = 0; i < holders.size(); i++) {
				FliggyShapeHolder holder = holders.get(i);
				holder.resizeShape(radius * 2, radius * 2);
				holder.setY(cy - radius);
				// Resting x of dot i is i * (2 * radius + margin); with radius 12 and margin 6,
				// dot 2 sits at 60.
				float cx = startX + (radius * 2 + margin) * i;
				// When wrapping to dot 0, dot 0 stays put and every other dot slides right by 2 *
				// radius * offset, making room for the highlight at the start.
				if (targetPosition == 0) {
					if (i == 0) {
						holder.setX(cx);
					} else {
						holder.setX(cx + radius * 2 * positionOffset);
					}
				} else {
					// Otherwise dots before the target stay, the target slides in from a full 2 *
					// radius shift as the offset grows, and later dots stay shifted by 2 * radius
					// to leave room for the wide highlight.
					if (i < targetPosition) {
						holder.setX(cx);
					} else if (i == targetPosition) {
						holder.setX(cx + radius * 2 * (1 - positionOffset));
					} else {
						holder.setX(cx + radius * 2);
					}
				}
			}
		}

		int p = currentPosition;

		float percent = positionOffset;

		ISurgeon selectedSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(selectedSurgeon, "15")) {
			selectedSurgeon.surgeon$dispatch("15", new Object[]{this, p, percent});
		} else {
			// Returns before the highlight is placed if setViewPager never built it or there are
			// fewer than two dots.
			if (selectedHolder == null || holders.size() < 2) {
				return;
			}
			// Wrap case: the highlight grows at dot 0 with width 2 * width * percent and alpha
			// percent, while the transition holder shrinks at the current dot with the
			// complementary values.
			if (targetPosition == 0) {
				FliggyShapeHolder targetHolder = holders.get(targetPosition);
				selectedHolder.setY(targetHolder.getY());

				selectedHolder.resizeShape(targetHolder.getWidth() * 2 * percent, targetHolder.getHeight());
				selectedHolder.setX(targetHolder.getX());
				selectedHolder.setAlpha(percent);

				FliggyShapeHolder currentHolder = holders.get(p);
				transitionHolder.setY(currentHolder.getY());

				transitionHolder.resizeShape(currentHolder.getWidth() * 2 * (1 - percent), currentHolder.getHeight());
				transitionHolder.setX(currentHolder.getX());
				transitionHolder.setAlpha(1 - percent);
			} else {
				FliggyShapeHolder holder = holders.get(p);
				selectedHolder.setY(holder.getY());
				selectedHolder.setAlpha(1f);

				// Stretch then shrink: with width 24, radius 12 and margin 6, percent 0.25 gives
				// 48 + 36 * 0.25 = 57 wide at the dot's x; percent 0.75 gives 48 + 36 - 27 = 57
				// wide at x + 60 * 0.75 - 30 = x + 15.
				if (percent < 0.5) {
					selectedHolder.resizeShape(holder.getWidth() * 2 + (radius + margin) * 2 * percent, holder.getHeight());
					selectedHolder.setX(holder.getX());
				} else {
					selectedHolder.resizeShape(holder.getWidth() * 2 + (radius + margin) * 2 - (radius + margin) * 2 * percent, holder.getHeight());
					selectedHolder.setX(holder.getX() + (margin + radius * 2) * 2 * percent - (margin + radius * 2));
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "16")) {
			surgeon.surgeon$dispatch("16", new Object[]{this, canvas});
			return;
		}
		super.onDraw(canvas);
		// An offscreen layer makes the SRC_ATOP and SRC blend modes composite only against this
		// view's own dots, not the pixels behind the view.
		int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

		for (FliggyShapeHolder holder : holders) {
			drawHolder(canvas, holder);
		}

		if (selectedHolder != null) {
			drawHolder(canvas, selectedHolder);
		}

		// The transition highlight is drawn only while the target is dot 0, matching the fade path
		// in onLayout.
		if (transitionHolder != null && targetPosition == 0) {
			drawHolder(canvas, transitionHolder);
		}
		canvas.restoreToCount(count);
	}

	private void drawHolder(Canvas canvas, FliggyShapeHolder holder) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "17")) {
			surgeon.surgeon$dispatch("17", new Object[]{this, canvas, holder});
			return;
		}
		// The shape draws from its own origin, so the canvas is moved to the holder's x and y and
		// then restored for the next holder.
		canvas.save();
		canvas.translate(holder.getX(), holder.getY());
		holder.getShape().draw(canvas);
		canvas.restore();
	}

	public int measureDimension(int defaultSize, int measureSpec) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			return (Integer) surgeon.surgeon$dispatch("12", new Object[]{this, defaultSize, measureSpec});
		}
		int result = defaultSize;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// EXACTLY takes the parent's size, AT_MOST caps the wanted size (e.g. min(174, 120) =
		// 120), and UNSPECIFIED keeps the wanted size.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(defaultSize, specSize);
		}

		return result;
	}

/**
 * Written by updatePosition and read by onLayout and onDraw; a targetPosition of 0 selects the
 * fade path.
 */
private int scrollDirection = 0;
private int targetPosition = 1;

	/**
	 * Static nested class holding an explicit indicator reference, so it does not capture an outer
	 * instance implicitly.
	 */
	private static class PagePositionListener extends ViewPager.SimpleOnPageChangeListener {
		private static transient ISurgeon $surgeonFlag;

	final ZenvelixCircleIndicator indicator;

		PagePositionListener(ZenvelixCircleIndicator zenvelixCircleIndicator) {
			this.indicator = zenvelixCircleIndicator;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1")) {
				surgeon.surgeon$dispatch("1", new Object[]{this, position, positionOffset, positionOffsetPixels});
				return;
			}
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			// Non-SOLO modes follow the finger continuously through every scroll offset.
			if(this.indicator.mode != ZenvelixCircleIndicator.Mode.SOLO){
				this.indicator.updatePosition(position, positionOffset);
			}
		}


		@Override
		public void onPageSelected(int position) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "2")) {
				surgeon.surgeon$dispatch("2", new Object[]{this, position});
				return;
			}
			super.onPageSelected(position);
			// SOLO moves the highlight only once a page settles, with offset 0, so it jumps
			// instead of sliding.
			if(this.indicator.mode == ZenvelixCircleIndicator.Mode.SOLO){
				this.indicator.updatePosition(position, 0);
			}
		}
	}
}
