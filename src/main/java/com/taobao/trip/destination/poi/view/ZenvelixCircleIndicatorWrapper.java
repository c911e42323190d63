/*
 * Draws a row of dot indicators for a ViewPager, with a rounded bar in the selected colour that
 * stretches and slides between dots as pages scroll. setRealCount records the page count and hides
 * the view below two pages, so it must be called before setViewPager, which reads that count.
 * setViewPager registers a page listener, builds the bar shapes with a Porter-Duff mode chosen by
 * Mode, and rebuilds one oval holder per page. Page callbacks feed updateScroll, which stores the
 * dot index, the offset and the neighbouring dot, then asks for a layout pass or a redraw. onDraw
 * turns that shared state into dot and bar positions and paints them into one offscreen layer.
 */
package com.taobao.trip.destination.poi.view;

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
import com.zenvelix.commonui.viewpagerindicator.holder.ZenvelixShapeHolder;
import com.zenvelix.fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Page indicator for ViewPager in form of small dots. The number of dots is equal to the count set by setRealCount.
 * You have to set a real count of at least two before linking this indicator with a ViewPager to make it visible.
 */
public class ZenvelixCircleIndicatorWrapper extends View {
    /**
     * Static hook checked at the top of every method: when InstrumentAPI.support reports the given
     * key, the arguments go to surgeon$dispatch and the local body, or just the guarded block, is
     * skipped.
     */
    private static transient
    ISurgeon $surgeonFlag;
    private final int defaultGravity;
    /**
     * Static, so init overwrites it for every instance with the pixel value computed from 6; the
     * literal here holds only until the first instance initialises.
     */
    private static int defaultMargin = 6;
    /**
     * Also reset in init, from the value 12 rather than 6, and used there as the fallback radius
     * attribute.
     */
    private static int defaultRadius = 6;
    private final int defaultSelectedColor;
    private final int defaultBackgroundColor;
    private final int defaultMode;
    /**
     * Half a dot's size in pixels; dots and the bar are 2*radius high, and the view is measured
     * 2*radius tall.
     */
    private float radius = 6.0F;
    /**
     * Gap between adjacent dots; one dot step is 2*radius + margin.
     */
    private float margin = 6.0F;
    private int backgroundColor;
    private int selectedColor;
    private ViewPager viewPager;
    /**
     * Second bar used only on the wrap-around path, fading out at the current dot while
     * selectedHolder fades in at dot 0.
     */
    private ZenvelixShapeHolder previousHolder;
    /**
     * Page index reduced modulo the dot count, so with 3 dots page 4 maps to dot 1.
     */
    private int currentPosition;
    /**
     * Scroll fraction toward the next page as ViewPager reports it, from 0 up to but not including
     * 1.
     */
    private float positionOffset;
    private int scrollDirection = 0;
    /**
     * Dot beside currentPosition; the value 0 selects the wrap-around branch in onDraw.
     */
    private int neighborIndex = 1;
    /**
     * Bar in the selected colour drawn over the dots; null until setViewPager runs with realCount
     * of at least two.
     */
    private ZenvelixShapeHolder selectedHolder;
    /**
     * One oval holder per page, rebuilt by setViewPager; onMeasure and onDraw size themselves from
     * this list, not from realCount.
     */
    private List<ZenvelixShapeHolder> indicators;
    /**
     * Read when setViewPager builds the paints and on every page callback, so a later change
     * alters which callback drives updateScroll but not the paints already built.
     */
    Mode mode;
    /**
     * Stored by setRealCount; setViewPager builds shapes and dots only when it is at least two.
     */
    private int realCount;

    /**
     * Chooses the bar's transfer mode: OUTSIDE paints over everything (SRC_OVER), INSIDE only
     * where dots are already drawn (SRC_ATOP), SOLO replaces destination pixels (SRC). SOLO also
     * moves the bar only on page selection.
     */
    public enum Mode {
        INSIDE,
        OUTSIDE,
        SOLO
    }

    public ZenvelixCircleIndicatorWrapper(Context context) {
        super(context);
        // Set the same way in all three constructors; these final fields must be assigned before
        // init reads them as fallbacks.
        defaultBackgroundColor = Color.parseColor("#88ffffff");
        defaultSelectedColor = Color.parseColor("#FFC900");
        // Kept as ordinals because init passes them to TypedArray.getInt and indexes values() with
        // the result.
        defaultGravity = Gravity.CENTER.ordinal();
        defaultMode = Mode.OUTSIDE.ordinal();
        init(context, null);
    }

    public ZenvelixCircleIndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultBackgroundColor = Color.parseColor("#88ffffff");
        defaultSelectedColor = Color.parseColor("#FFC900");
        defaultGravity = Gravity.CENTER.ordinal();
        defaultMode = Mode.OUTSIDE.ordinal();
        init(context, attrs);
    }

    public ZenvelixCircleIndicatorWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultBackgroundColor = Color.parseColor("#88ffffff");
        defaultSelectedColor = Color.parseColor("#FFC900");
        defaultGravity = Gravity.CENTER.ordinal();
        defaultMode = Mode.OUTSIDE.ordinal();
        init(context, attrs);
    }

    /**
     * Translates to the holder's x and y so the shape draws from that origin; save and restore
     * keep the shift from carrying over to the next holder.
     */
    private void drawHolder(Canvas canvas, ZenvelixShapeHolder holder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, canvas, holder});
            return;
        }
        canvas.save();
        canvas.translate(holder.getX(), holder.getY());
        holder.getShape().draw(canvas);
        canvas.restore();
    }

    /**
     * Creates the empty dot list, then reads the ci_ style attributes with the screen-scaled
     * defaults as fallbacks. The list sits outside the key 2 block, so it exists whether or not
     * that block is dispatched.
     */
    private void init(Context context, AttributeSet attrs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        indicators = new ArrayList<>();
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "2")) {
            surgeon1.surgeon$dispatch("2", new Object[]{this, context, attrs});
        } else {
            defaultMargin = ZenvelixScreenCalculate.calculateActualPixels(6);
            defaultRadius = ZenvelixScreenCalculate.calculateActualPixels(12);

            // All reads must come before recycle returns the TypedArray.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixCircleIndicator);
            this.radius = typedArray
                    .getDimensionPixelSize(R.styleable.ZenvelixCircleIndicator_ci_radius, defaultRadius);
            this.margin = typedArray
                    .getDimensionPixelSize(R.styleable.ZenvelixCircleIndicator_ci_margin, defaultMargin);
            this.backgroundColor = typedArray
                    .getColor(R.styleable.ZenvelixCircleIndicator_ci_background, defaultBackgroundColor);
            this.selectedColor = typedArray.getColor(R.styleable.ZenvelixCircleIndicator_ci_selected_background,
                    defaultSelectedColor);
            int orientation = typedArray.getInt(R.styleable.ZenvelixCircleIndicator_ci_gravity, defaultGravity);
            Gravity.values()[orientation].ordinal();
            int mIndicatorMode = typedArray.getInt(R.styleable.ZenvelixCircleIndicator_ci_mode, defaultMode);
            // The XML integer indexes Mode.values() directly, so a value outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            mode = Mode.values()[mIndicatorMode];
            typedArray.recycle();
        }
    }

    // Update the position and the scroll of the indicator
    final void updateScroll(final int index, float pageOffset, boolean forceUpdate) {
        // Records dot index and offset, picks the neighbour dot, then requests layout when
        // forceUpdate is set or only a redraw otherwise; with fewer than two dots it does nothing.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, index, pageOffset, forceUpdate});
            return;
        }
        if (indicators.size() < 2)
            return;

        // Maps page indices past the dot count onto dots, e.g. index 7 with 3 dots gives 2.
        currentPosition = index % indicators.size();
        positionOffset = pageOffset;

        if (positionOffset < pageOffset) {
            scrollDirection = 0;
        } else {
            scrollDirection = 1;
        }

        if (scrollDirection == 0) {
            if (currentPosition != 0) {
                neighborIndex = currentPosition - 1;
            } else {
                neighborIndex = indicators.size();
            }
        } else {
            // At the last dot the neighbour wraps to 0, e.g. 3 dots with currentPosition 2 give
            // neighborIndex 0, switching onDraw to its fade path.
            if (currentPosition != indicators.size() - 1) {
                neighborIndex = currentPosition + 1;
            } else {
                neighborIndex = 0;
            }
        }

        // requestLayout also re-runs onMeasure, needed when the dot count changed as in
        // createCache; invalidate only redraws.
        if (forceUpdate) {
            requestLayout();
        } else {
            invalidate();
        }
    }

    public enum Gravity {LEFT, CENTER, RIGHT}

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the wanted size, UNSPECIFIED keeps it; e.g.
     * wanted 90 under AT_MOST 60 gives 60.
     */
    public int measureDimension(int size, int measureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (int) surgeon.surgeon$dispatch("12", new Object[]{this, size, measureSpec});
        }
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(size, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three steps: place every dot, place the bar (and on wrap-around the previous bar) from
        // currentPosition and positionOffset, then draw all holders into one offscreen layer.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        int height = getHeight();

        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "13")) {
            surgeon1.surgeon$dispatch("13", new Object[]{this, height});
        } else if (indicators != null && indicators.size() >= 2) {
            // Vertical centre; each dot's top is this minus radius.
            float startEnd = height * 0.5f;
            for (int i = 0; i < indicators.size(); i++) {

                //update y
                ZenvelixShapeHolder holder = indicators.get(i);
                holder.resizeShape(radius * 2, radius * 2);
                holder.setY(startEnd - radius);

                //update x
                float _dx = radius * 2;
                // Base x of dot i; with radius 6 and margin 6 the step is 18, so dot 2 starts at
                // 36.
                float currentItemX = (margin + _dx) * i;

                // On the wrap-around path every dot after the first moves right by up to one dot
                // width as the offset grows, opening space at dot 0 for the incoming bar.
                if (neighborIndex == 0) {
                    if (i != 0) {
                        float leftItemX = currentItemX + _dx * (positionOffset);
                        holder.setX(leftItemX);
                    } else
                        holder.setX(currentItemX);
                } else {
                    // Dots before the neighbour stay at their base, dots after it shift right by
                    // one dot width to leave room for the double-width bar, and the neighbour
                    // slides from base plus one width at offset 0 back to base at offset 1.
                    if (i < neighborIndex) {
                        holder.setX(currentItemX);
                    } else if (i == neighborIndex) {
                        float leftItemX = currentItemX + _dx * (1 - positionOffset);
                        holder.setX(leftItemX);
                    } else {
                        float leftItemX = currentItemX + _dx;
                        holder.setX(leftItemX);
                    }
                }
            }
        }

        int selectedHolderPosition = (currentPosition);
        float selectedHolderPositionOffset = positionOffset;
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "15")) {
            surgeon2.surgeon$dispatch("15", new Object[]{this, selectedHolderPosition, selectedHolderPositionOffset});
        } else if (selectedHolder != null && indicators.size() >= 2) {
            // Wrap-around: selectedHolder grows at dot 0 to twice the dot width times the offset
            // and fades in, while previousHolder shrinks at the current dot by the complement and
            // fades out; offset 0.25 gives 0.5 and 1.5 dot widths.
            if (neighborIndex == 0) {
                ZenvelixShapeHolder in = indicators.get(neighborIndex);
                selectedHolder.setY(in.getY());
                float currentWidth = in.getWidth() * 2 * selectedHolderPositionOffset;
                selectedHolder.resizeShape(currentWidth, in.getHeight());
                float currentX = in.getX();
                selectedHolder.setX(currentX);
                selectedHolder.setAlpha(selectedHolderPositionOffset);

                in = indicators.get(selectedHolderPosition);
                previousHolder.setY(in.getY());
                float previousWidth = in.getWidth() * 2 * (1 - selectedHolderPositionOffset);
                previousHolder.resizeShape(previousWidth, in.getHeight());

                currentX = in.getX();
                previousHolder.setX(currentX);
                previousHolder.setAlpha(1 - selectedHolderPositionOffset);
            } else {
                // Normal path: the bar starts at the current dot's x with full alpha and twice the
                // dot's width.
                ZenvelixShapeHolder currentHolder = indicators.get(selectedHolderPosition);
                selectedHolder.setY(currentHolder.getY());
                selectedHolder.setAlpha(1);

                // First half: the bar stretches right by (margin+radius)*2*offset with its left
                // edge fixed; radius 6, margin 6, offset 0.25 add 6 px.
                if (selectedHolderPositionOffset < 0.5) {
                    float currentWidth = currentHolder.getWidth() * 2 + (margin + radius) * selectedHolderPositionOffset * 2;
                    selectedHolder.resizeShape(currentWidth, currentHolder.getHeight());
                    float currentX = currentHolder.getX();
                    selectedHolder.setX(currentX);

                } else {
                    // Second half: width shrinks at the same rate back to twice the dot width at
                    // offset 1, and the left edge moves by offset*2*step - step, so it sits on the
                    // current dot at 0.5 and one step right at 1; both halves give equal width at
                    // 0.5.
                    float currentWidth = currentHolder.getWidth() * 2 + (margin + radius) * 2 - (margin + radius) * 2 * selectedHolderPositionOffset;
                    selectedHolder.resizeShape(currentWidth, currentHolder.getHeight());
                    float currentX = currentHolder.getX();
                    float itemStep = radius * 2 + margin;
                    selectedHolder.setX(selectedHolderPositionOffset * itemStep * 2 + currentX - itemStep);

                }
            }
        }
        // The layer gives the dots their own destination, so SRC_ATOP in INSIDE mode keeps the bar
        // to dot pixels and SRC in SOLO mode replaces them rather than mixing with what lies
        // behind the view; restoreToCount composites it back.
        int restoreCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        for (ZenvelixShapeHolder holder : indicators) {
            drawHolder(canvas, holder);
        }
        if (selectedHolder != null) {
            drawHolder(canvas, selectedHolder);
        }
        // previousHolder is drawn only on the wrap-around path, since elsewhere its position and
        // alpha are not updated.
        if (previousHolder != null && neighborIndex == 0) {
            drawHolder(canvas, previousHolder);
        }
        canvas.restoreToCount(restoreCount);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only delegates; the view has no children to place.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, changed, l, t, r, b});
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted width is one dot width plus one margin per dot plus one extra dot width, height
        // one dot width; 4 dots, radius 6, margin 6 give 48+24+12 = 84 by 12 before the specs
        // apply. The int casts drop fractional pixels.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] i = {(int) radius, (int) margin};
        int measureIndicatorCount = indicators.size();
        int dWidth = 2 * measureIndicatorCount * i[0];
        int dMargin = (measureIndicatorCount) * i[1];
        int desired = dWidth + dMargin;
        int width = measureDimension(i[0] * 2 + desired, widthMeasureSpec);
        int height = measureDimension(i[0] * 2, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setIndicatorBackground(int backgroundColor) {
        // Only stores the colour; dots already built keep their paint, so it takes effect on the
        // next setViewPager.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, backgroundColor});
            return;
        }
        this.backgroundColor = backgroundColor;
    }

    public void setIndicatorLayoutGravity(Gravity indicatorLayoutGravity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, indicatorLayoutGravity});
        }
    }

    public void setIndicatorMargin(int mIndicatorMargin) {
        // Stored without invalidating; read on the next measure and draw.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, mIndicatorMargin});
            return;
        }
        this.margin = mIndicatorMargin;
    }

    public void setIndicatorMode(Mode indictorMode) {
        // The listener reads the new value on its next callback, but the bar paints keep the
        // transfer mode chosen in setViewPager.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, indictorMode});
            return;
        }
        this.mode = indictorMode;
    }

    public void setIndicatorRadius(int mIndicatorRadius) {
        // Stored without invalidating; the bar corner radii were fixed in setViewPager from the
        // old value.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, mIndicatorRadius});
            return;
        }
        this.radius = mIndicatorRadius;
    }

    public void setIndicatorSelectedBackground(int selectedBackgroundColor) {
        // Used only when setViewPager next builds the bar paints.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, selectedBackgroundColor});
            return;
        }
        this.selectedColor = selectedBackgroundColor;
    }

    public void setRealCount(int viewPagerCount) {
        // Only records the count and toggles visibility, GONE for 0 or 1 pages; the dots are built
        // from this count in setViewPager.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, viewPagerCount});
            return;
        }
        realCount = viewPagerCount;
        if (viewPagerCount <= 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setViewPager(ViewPager view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, view});
            return;
        }
        viewPager = view;
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "5")) {
            surgeon1.surgeon$dispatch("5", new Object[]{this});
        } else {
            // OUTSIDE and INSIDE follow the scroll continuously; SOLO jumps on page selection with
            // offset 0.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    ISurgeon surgeon = $surgeonFlag;
                    // The listener has its own dispatch keys and passes itself, not the view, as
                    // the first argument.
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, position, positionOffset, positionOffsetPixels});
                        return;
                    }
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    if (mode != Mode.SOLO)
                        updateScroll(position, positionOffset, false);
                }

                @Override
                public void onPageSelected(int position) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, position});
                        return;
                    }
                    super.onPageSelected(position);
                    if (mode == Mode.SOLO)
                        updateScroll(position, 0, false);
                }
            });
        }
        // With fewer than two pages the listener is registered but no bars or dots are built, so
        // onDraw has nothing to draw.
        if (realCount < 2) return;
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "8")) {
            surgeon2.surgeon$dispatch("8", new Object[]{this});
        } else {
            // Eight equal radii round all four corners, so a bar one dot wide looks like a dot and
            // a wider one like a pill.
            RoundRectShape roundRectShape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
            ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
            selectedHolder = new ZenvelixShapeHolder(drawable);
            // This is the drawable's own paint, so colour and transfer mode set on it apply when
            // the shape draws.
            Paint paint = drawable.getPaint();
            paint.setColor(selectedColor);
            paint.setAntiAlias(true);
            switch (mode) {
                case OUTSIDE: {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                    break;
                }
                case INSIDE: {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                    break;
                }
                case SOLO: {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    break;
                }
            }
            selectedHolder.setPaint(paint);

            ISurgeon surgeon3 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon3, "9")) {
                surgeon3.surgeon$dispatch("9", new Object[]{this});
            } else {
                RoundRectShape previousShape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
                ShapeDrawable previousDrawable = new ShapeDrawable(previousShape);
                previousHolder = new ZenvelixShapeHolder(previousDrawable);
                Paint previousPaint = previousDrawable.getPaint();
                previousPaint.setColor(selectedColor);
                previousPaint.setAntiAlias(true);
                // Starts transparent; onDraw's wrap-around branch sets its alpha from the offset.
                previousHolder.setAlpha(0);
                switch (mode) {
                    case OUTSIDE: {
                        previousPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                        break;
                    }
                    case INSIDE: {
                        previousPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                        break;
                    }
                    case SOLO: {
                        previousPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        break;
                    }
                }
                previousHolder.setPaint(previousPaint);
            }
        }
        ISurgeon surgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon3, "7")) {
            surgeon3.surgeon$dispatch("7", new Object[]{this});
        } else {
            // Clearing first keeps repeated calls from appending a second set of dots to the list.
            clearCache();
            if (realCount >= 2)
                createCache();
        }
    }

    /**
     * Create the holder of indicators
     */
    private void createCache() {
        // One oval per page, all in the background colour current at this moment.
        for (int i = 0; i < realCount; i++) {
            OvalShape ovalShape = new OvalShape();
            ShapeDrawable drawable = new ShapeDrawable(ovalShape);
            ZenvelixShapeHolder holder = new ZenvelixShapeHolder(drawable);
            Paint paint = drawable.getPaint();
            paint.setColor(backgroundColor);
            paint.setAntiAlias(true);
            holder.setPaint(paint);
            indicators.add(holder);
        }
        // Resets to dot 0 at offset 0 and forces layout, since the dot count and so the wanted
        // width has changed.
        updateScroll(0, 0, true);
    }

    /**
     * Remove all cached indicators
     */
    private void clearCache() {
        // The list can still be null when init returned through its first hook before creating it.
        if (indicators != null) {
            indicators.clear();
        }
    }

}
