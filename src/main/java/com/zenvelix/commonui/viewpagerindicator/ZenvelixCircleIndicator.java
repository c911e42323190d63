/*
 * Draws a row of round dots that follows a ViewPager's page, with a rounded selected shape that
 * stretches between dots as pages scroll. init reads size, colors and mode from XML attributes.
 * setRealCount stores the dot count and hides the view for one or fewer. setViewPager then
 * registers a page listener, moves the pager to item 10 × count, and builds the dots and two
 * overlay shapes. Page events call updatePosition, which stores the current dot, offset and
 * neighbor dot and asks for a redraw; onDraw places the dots from that state and draws everything
 * into one offscreen layer. Each method first asks InstrumentAPI.support about a key and, when it
 * answers true, passes its arguments to $surgeonFlag.surgeon$dispatch and skips its own body, or
 * one block of it.
 */
package com.zenvelix.commonui.viewpagerindicator;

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
 * @Description: ViewPager的圆点指示器。
 **/
public class ZenvelixCircleIndicator extends View {
    private ViewPager viewPager;

    /**
     * Starts at 6 but init always overwrites it with the styled attribute or the converted
     * default, so this literal never reaches drawing.
     */
    private float radius = 6.0f;
    private float margin = 6;
    private int backgroundColor;
    private int selectedBackgroundColor;

    /**
     * Package-private so the anonymous page listener in setViewPager can read it; it also picks
     * the Porter-Duff mode for the overlay paints, which is fixed when setViewPager builds them.
     */
    Mode mode;

    /**
     * Only read by setViewPager, so setRealCount has to run before it; counts below 2 stop
     * setViewPager before any shapes are built.
     */
    private int realCount;

    /**
     * Converted to pixels in init; the radius default is converted from twice this number.
     */
    private int defaultRadius = 6;
    private int defaultMargin = 6;

    private final int defaultBackgroundColor = Color.parseColor("#88ffffff");
    private final int defaultSelectedBackgroundColor = Color.parseColor("#FFC900");
    private final int defaultGravity = Gravity.CENTER.ordinal();
    private final int defaultMode = Mode.OUTSIDE.ordinal();

    public enum Gravity {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum Mode {
        INSIDE,
        OUTSIDE,
        SOLO
    }

    /**
     * currentPosition, positionOffset and neighborPosition are written by updatePosition and read
     * by onDraw to place the dots and the moving shape.
     */
    private int currentPosition;
    private float positionOffset;
    private int scrollDirection = 0;
    private int neighborPosition = 1;

    /**
     * 所有的点在这里托管。
     */
    private List<ZenvelixShapeHolder> shapeHolders;
    /**
     * fadingHolder and movingHolder stay null until setViewPager runs with at least two pages;
     * onDraw checks for null before using them.
     */
    private ZenvelixShapeHolder fadingHolder;
    private ZenvelixShapeHolder movingHolder;

    public ZenvelixCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public ZenvelixCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZenvelixCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Moves the canvas origin to the holder's position so the drawable draws at its own 0,0; save
     * and restore keep that translation from shifting the next holder.
     */
    private void drawHolder(Canvas canvas, ZenvelixShapeHolder holder) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, canvas, holder});
            return;
        }
        canvas.save();
        canvas.translate(holder.getX(), holder.getY());
        ShapeDrawable shapeDrawable = holder.getShape();
        shapeDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Static, so it is shared by every instance; it is the object that each InstrumentAPI.support
     * check in this class asks about.
     */
    private static transient ISurgeon $surgeonFlag;

    private void init(Context context, AttributeSet attrs) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        // The list is created before the styled attributes are read, so onMeasure and onDraw can
        // read its size even if no pager is ever set.
        shapeHolders = new ArrayList<ZenvelixShapeHolder>();
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context, attrs});
        } else {
            defaultMargin = ZenvelixScreenCalculate.calculateActualPixels(defaultMargin);
            // The default radius is converted from twice the base number, so with no ci_radius
            // attribute the radius is the converted value of 12.
            defaultRadius = ZenvelixScreenCalculate.calculateActualPixels(defaultRadius * 2);

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixCircleIndicator);
            radius = ta.getDimensionPixelSize(R.styleable.ZenvelixCircleIndicator_ci_radius, defaultRadius);
            margin = ta.getDimensionPixelSize(R.styleable.ZenvelixCircleIndicator_ci_margin, defaultMargin);
            backgroundColor = ta.getColor(R.styleable.ZenvelixCircleIndicator_ci_background, defaultBackgroundColor);
            selectedBackgroundColor = ta.getColor(R.styleable.ZenvelixCircleIndicator_ci_selected_background, defaultSelectedBackgroundColor);

            // The attribute integer indexes Gravity.values(), so it must be 0 to 2; the resulting
            // gravity is only held in a local and is not used afterwards.
            int _gravity = ta.getInt(R.styleable.ZenvelixCircleIndicator_ci_gravity, defaultGravity);
            Gravity gravity = Gravity.values()[_gravity];

            int _mode = ta.getInt(R.styleable.ZenvelixCircleIndicator_ci_mode, defaultMode);
            // Same indexing for Mode: 0 INSIDE, 1 OUTSIDE, 2 SOLO, with OUTSIDE as the default.
            mode = Mode.values()[_mode];

            // The TypedArray is recycled only after every attribute has been read, because
            // recycled arrays must not be read again.
            ta.recycle();
        }
    }

    final void updatePosition(int position, float positionOffset, boolean forceLayout) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, position, positionOffset, forceLayout});
            return;
        }
        // With fewer than two dots there is nothing to animate, so the stored position is left
        // unchanged.
        if (shapeHolders.size() < 2) {
            return;
        }
        // Pager positions start at 10 × count, so they are folded onto a dot index; with 3 dots,
        // position 31 becomes dot 1.
        position = position % shapeHolders.size();
        currentPosition = position;

        this.positionOffset = positionOffset;
        if (positionOffset < this.positionOffset) {
            scrollDirection = 0;
        } else {
            scrollDirection = 1;
        }
        if (scrollDirection == 0) {
            if (position != 0)
                neighborPosition = position - 1;
            else
                neighborPosition = shapeHolders.size();
        } else {
            if (position != shapeHolders.size() - 1)
                neighborPosition = currentPosition + 1;
            else
                neighborPosition = 0;
        }

        // forceLayout asks for a new measure pass, which setViewPager needs after the dot list
        // changes; scroll updates only need a redraw.
        if (forceLayout) {
            requestLayout();
        } else {
            invalidate();
        }
    }

    /**
     * Fits a wanted size to the parent's constraint: EXACTLY takes the spec size, AT_MOST takes
     * the smaller of the two, and UNSPECIFIED keeps the wanted size.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (int) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, defaultSize, measureSpec});
        }
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);

        int measuredHeight = getHeight();

        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, measuredHeight});
        } else {
            // Fewer than two dots draws no dot positions, in line with updatePosition and
            // setRealCount.
            if (shapeHolders != null && shapeHolders.size() >= 2) {
                float verticalCenter = measuredHeight * .5f;

                for (int i = 0; i < shapeHolders.size(); i++) {
                    ZenvelixShapeHolder shape = shapeHolders.get(i);
                    shape.resizeShape(radius * 2, radius * 2);
                    shape.setY(verticalCenter - radius);
                    float x = 0;
                    // Dots sit on a fixed pitch of one diameter plus margin; with radius 6 and
                    // margin 6, dot 2 starts at x = 36.
                    x += (radius * 2 + margin) * i;
                    //update the x smoothly.
                    if (neighborPosition == 0) {
                        // wrapping from the last dot back to the first
                        if (i != 0) {
                            shape.setX(x + radius * 2 * positionOffset);
                        } else {
                            shape.setX(x);
                        }
                    } else if (i < neighborPosition) {
                        shape.setX(x);
                    } else if (i == neighborPosition) {
                        shape.setX(x + radius * 2 * (1 - positionOffset));
                    } else {
                        shape.setX(x + radius * 2);
                    }
                }
            }
        }

        // The position and offset are copied into locals before the moving shape is placed.
        int pos = currentPosition;
        float mod = positionOffset;

        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, pos, mod});
        } else if (movingHolder != null && shapeHolders.size() >= 2) {
            // In the wrap case the selected color crossfades: movingHolder grows at dot 0 with
            // alpha equal to the offset, while fadingHolder shrinks at the current dot with alpha
            // 1 minus the offset.
            if (neighborPosition == 0) {
                // wrapping from the last dot back to the first
                final ZenvelixShapeHolder neighborShape = shapeHolders.get(neighborPosition);
                final float neighborFinalY = neighborShape.getY();
                movingHolder.setY(neighborFinalY);
                final float neighborFinalWidth = 2 * neighborShape.getWidth() * mod;
                movingHolder.resizeShape(neighborFinalWidth, neighborShape.getHeight());
                final float neighborFinalX = neighborShape.getX();
                movingHolder.setX(neighborFinalX);
                movingHolder.setAlpha(mod);

                final ZenvelixShapeHolder shape = shapeHolders.get(pos);
                final float finalY = shape.getY();
                fadingHolder.setY(finalY);
                final float finalWidth = 2 * shape.getWidth() * (1 - mod);
                fadingHolder.resizeShape(finalWidth, shape.getHeight());
                final float finalX = shape.getX();
                fadingHolder.setX(finalX);
                fadingHolder.setAlpha(1 - mod);
            } else {
                final ZenvelixShapeHolder shape = shapeHolders.get(pos);
                final float finalY = shape.getY();
                movingHolder.setY(finalY);
                movingHolder.setAlpha(1);

                // For the first half of the scroll the pill keeps its left edge and widens; with
                // radius 6, margin 6 and a 12 px dot, offset 0.25 gives width 24 + 24 × 0.25 = 30.
                if (mod < 0.5) {
                    final float finalWidth = 2 * shape.getWidth() + 2 * (radius + margin) * mod;
                    movingHolder.resizeShape(finalWidth, shape.getHeight());
                    final float finalX = shape.getX();
                    movingHolder.setX(finalX);
                } else {
                    // In the second half it narrows again and its left edge moves right; at offset
                    // 0.75 the width is 24 + 24 − 18 = 30 and x is the dot's x plus 2 × 18 × 0.75
                    // − 18 = 9.
                    final float finalWidth = 2 * shape.getWidth() + 2 * (radius + margin) - 2 * (radius + margin) * mod;
                    movingHolder.resizeShape(finalWidth, shape.getHeight());
                    final float finalX = shape.getX() + 2 * (radius * 2 + margin) * mod - (radius * 2 + margin);
                    movingHolder.setX(finalX);
                }
            }
        }
        // The offscreen layer makes the overlay paint's transfer mode combine only with the dots
        // drawn into it; SRC_ATOP in INSIDE mode then keeps the selected color inside the dot
        // shapes.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Dots are drawn before the overlays because SRC_ATOP and SRC act on what is already in
        // the layer.
        for (ZenvelixShapeHolder tab : shapeHolders) {
            drawHolder(canvas, tab);
        }
        if (movingHolder != null) {
            drawHolder(canvas, movingHolder);
        }
        if (fadingHolder != null) {
            // fadingHolder is drawn only while wrapping from the last dot to the first, the only
            // case in which onDraw places it.
            if (neighborPosition == 0) {
                drawHolder(canvas, fadingHolder);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, changed, l, t, r, b});
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width adds one diameter plus one margin per dot; with 3 dots, radius 6 and margin 6 that
        // is 36 + 18 = 54.
        int width = (shapeHolders.size() * 2 * (int) radius) + (shapeHolders.size() * (int) margin);
        int height = 2 * (int) radius;

        // Another diameter is added to the wanted width, so the 3-dot example asks for 66, which
        // is then fitted to the parent spec by measureDimension.
        int measuredWidth = measureDimension(width + 2 * (int) radius, widthMeasureSpec);
        int measuredHeight = measureDimension(height, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * The color setters and setIndicatorRadius only store values; the shapes take their paint
     * color and corner radii when setViewPager builds them, so these setters take effect only if
     * called before it.
     */
    public void setIndicatorBackground(int indicatorBackground) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, new Integer(indicatorBackground)});
            return;
        }
        this.backgroundColor = indicatorBackground;
    }

    public void setIndicatorMargin(int indicatorMargin) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, new Integer(indicatorMargin)});
            return;
        }
        this.margin = indicatorMargin;
    }

    public void setIndicatorMode(Mode indicatorMode) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this, indicatorMode});
            return;
        }
        this.mode = indicatorMode;
    }

    public void setIndicatorRadius(int indicatorRadius) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, new Integer(indicatorRadius)});
            return;
        }
        this.radius = indicatorRadius;
    }

    public void setIndicatorSelectedBackground(int selectedBackground) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this, new Integer(selectedBackground)});
            return;
        }
        this.selectedBackgroundColor = selectedBackground;
    }

    /**
     * 设置真实的数量，不超过1个时隐藏指示器。
     */
    public void setRealCount(int realCount) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, new Integer(realCount)});
            return;
        }
        this.realCount = realCount;
        if (realCount <= 1) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs setRealCount first, because the dot count and the decision to build any shapes come
     * from realCount.
     */
    public void setViewPager(ViewPager viewPager) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, viewPager});
            return;
        }
        this.viewPager = viewPager;
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                        return;
                    }
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    // OUTSIDE and INSIDE follow the finger through every scroll offset, while SOLO
                    // ignores scrolling.
                    if (mode != Mode.SOLO)
                        updatePosition(position, positionOffset, false);
                }

                @Override
                public void onPageSelected(int position) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, new Integer(position)});
                        return;
                    }
                    super.onPageSelected(position);
                    // SOLO jumps straight to the new dot with offset 0 once a page is selected.
                    if (mode == Mode.SOLO)
                        updatePosition(position, 0, false);
                }

            });
        }
        int count = realCount;
        if (count < 2) {
            return;
        }

        // Starting at a multiple of the count makes the pager item fold to dot 0 in
        // updatePosition; with 4 pages the pager moves to item 40.
        int pos = 10 * count;

        viewPager.setCurrentItem(pos);

        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        } else {
            ShapeDrawable drawables = null;
            ShapeDrawable fadingDrawables = null;

            // Eight equal corner radii (x and y for each corner) make a circle at dot size that
            // becomes a pill when onDraw widens it.
            drawables = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
            movingHolder = new ZenvelixShapeHolder(drawables);
            Paint paint = drawables.getPaint();
            paint.setColor(selectedBackgroundColor);
            paint.setAntiAlias(true);

            // The mode picks how the selected color combines with the dots in the offscreen layer:
            // SRC_ATOP only over dot pixels, SRC_OVER on top, SRC replacing what lies beneath.
            switch (this.mode) {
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
            movingHolder.setPaint(paint);

            if (InstrumentAPI.support($surgeonFlag, "9")) {
                $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            } else {
                fadingDrawables = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
                fadingHolder = new ZenvelixShapeHolder(fadingDrawables);

                paint = fadingDrawables.getPaint();
                paint.setColor(selectedBackgroundColor);
                paint.setAntiAlias(true);
                // Starts invisible; onDraw sets its alpha only in the wrap case.
                fadingHolder.setAlpha(0);

                switch (this.mode) {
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

                fadingHolder.setPaint(paint);
            }
        }

        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else {
            // Old dots are cleared so that calling this again rebuilds the row rather than adding
            // to it.
            if (shapeHolders != null) {
                shapeHolders.clear();
            }
            if (realCount < 2)
                return;
            ShapeDrawable drawables;
            for (int i = 0; i < realCount; i++) {
                drawables = new ShapeDrawable(new OvalShape());
                ZenvelixShapeHolder holder = new ZenvelixShapeHolder(drawables);
                Paint paint = drawables.getPaint();
                paint.setColor(backgroundColor);
                paint.setAntiAlias(true);
                holder.setPaint(paint);
                shapeHolders.add(holder);
            }
            // 所有的点齐刷刷的出来。
            updatePosition(0, 0, true);
        }
    }

    /**
     * 自定义indicator的gravity
     *
     * @param gravity 请参考FliggyCircleIndicator.Gravity枚举参数
     */
    public void setIndicatorLayoutGravity(Gravity gravity) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, gravity});
        }
    }
}
