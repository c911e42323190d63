/*
 * Draws a filled rounded-rectangle bubble with a small triangular arrow on one side, behind the
 * layout's children. init reads the colours, shadow, corner radius, side and offset from XML
 * attributes. onSizeChanged sets bounds to the view minus its padding and puts the arrow's base
 * point at the middle of the chosen edge, shifted by triangleOffset. onDraw then builds one Path
 * from the rectangle and the arrow and fills it. The padding on the arrow's side sets the arrow
 * size, so that side needs nonzero padding for anything to be drawn.
 */
package com.taobao.trip.crossbusiness.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

/**
 * <p>
 * Simple FrameLayout which has a special background. The background's shape
 * has a angle triangle. The base of the triangle are always on the edge of the
 * layout and the position of the base can be adjusted.  You can choose the
 * direction of the angle triangle by setting the 'direction' attribute.
 * </p>
 *
 * @see {@link #setDirection(int)}
 *
 */

public class BubbleLayout extends FrameLayout {

    /**
     * Hook checked at the start of each method; when InstrumentAPI reports support for that
     * method's key, the call is handed to it and the method body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * When true, a shifted LEFT or RIGHT arrow that would cross the corner radius is drawn with a
     * quadratic curve instead of straight edges; TOP and BOTTOM never read it.
     */
    private boolean isRoundCorner = false;

    public BubbleLayout(@NonNull Context context) {
        super(context);
        // No attribute set is passed, so init falls back to every default.
        init(context, null);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    /**
     * You can set one direction from these.
     */
    @IntDef(value = {LEFT, TOP, RIGHT, BOTTOM})
    public @interface Direction {
    }

    /**
     * The triangle of the shape will be on the left side.
     */
    public static final int LEFT = 0x1;
    /**
     * The triangle of the shape will be above.
     */
    public static final int TOP = 0x2;
    /**
     * The triangle of the shape will be on the right side.
     */
    public static final int RIGHT = 0x3;
    /**
     * The triangle of the shape will be below.
     */
    public static final int BOTTOM = 0x4;

    /**
     * Side that carries the arrow, read with BOTTOM as default; a value outside LEFT..BOTTOM
     * matches no case in onDraw, so nothing is drawn.
     */
    @Direction
    private int direction;
    /**
     * Corner radius in pixels for the rectangle, also used as the margin that decides whether a
     * shifted side arrow still fits between the corners.
     */
    private int radius;
    /**
     * Reused on every draw after reset, so no path is allocated while drawing.
     */
    private Path path;
    /**
     * Rectangle inside the padding, refreshed only by onSizeChanged.
     */
    private RectF bounds;
    /**
     * Centre of the arrow's base on the rectangle's edge; it stays at 0,0 until onSizeChanged
     * places it, and onDraw skips drawing while either coordinate is not positive.
     */
    private Point trianglePoint;
    private Paint paint;
    /**
     * Pixel shift of the arrow along its edge: positive moves it down for LEFT/RIGHT or right for
     * TOP/BOTTOM. For LEFT/RIGHT its sign also picks which corner onDraw checks against.
     */
    private int triangleOffset;

    /**
     * Y of the rectangle's bottom edge, height minus bottom padding, used as the limit for a
     * downward-shifted side arrow.
     */
    private int bottomEdge;

    /**
     * Adds triangleOffset to the coordinate that runs along the arrow's edge, on top of whatever
     * the point currently holds; onSizeChanged calls it right after placing the point at the edge
     * centre.
     */
    private void offsetTrianglePoint() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        switch (direction) {
            case LEFT:
            case RIGHT:
                trianglePoint.y += triangleOffset;
                break;
            case TOP:
            case BOTTOM:
                trianglePoint.x += triangleOffset;
                break;
        }
    }

    /**
     * Reads the attributes, then builds the paint and the reusable geometry objects. Both
     * constructors call it, and it must run before onSizeChanged or onDraw, which use path, bounds
     * and trianglePoint.
     */
    public void init(Context context, @Nullable AttributeSet attrs) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        int color = ta.getColor(R.styleable.BubbleLayout_background_color, Color.parseColor("#99000000"));
        int shadowColor = ta.getColor(R.styleable.BubbleLayout_shadow_color, Color.parseColor("#999999"));
        // With COMPLEX_UNIT_PX applyDimension returns the value unchanged, so the default shadow
        // is 4 pixels at any density.
        int shadowDefaultSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4,
                getResources().getDisplayMetrics())
        );
        int shadowSize = ta.getDimensionPixelSize(R.styleable.BubbleLayout_shadow_size, shadowDefaultSize);
        radius = ta.getDimensionPixelSize(R.styleable.BubbleLayout_border_radius, 0);
        direction = ta.getInt(R.styleable.BubbleLayout_direction, BOTTOM);
        // getDimensionPixelOffset truncates instead of rounding and keeps the sign, so a negative
        // offset is allowed.
        triangleOffset = ta.getDimensionPixelOffset(R.styleable.BubbleLayout_offset, 0);

        isRoundCorner = ta.getBoolean(R.styleable.BubbleLayout_isRoundCorner, false);
        // All attributes have been read by this point; the array must not be used after recycling.
        ta.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // The shadow has no x or y shift and blurs shadowSize pixels around the whole shape, arrow
        // included.
        paint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        path = new Path();
        trianglePoint = new Point();
        bounds = new RectF();
        // FrameLayout skips onDraw by default; clearing this flag lets the bubble be painted.
        setWillNotDraw(false);
        // Shadow layers need software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing happens here, before the children are dispatched, so the bubble sits under them.
        // The rectangle and arrow share one path so the fill and shadow treat them as one shape.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // Also returns when a coordinate is zero or negative, e.g. LEFT with no left padding, or
        // an offset pushing the point past the top or left.
        if (trianglePoint.x <= 0 || trianglePoint.y <= 0) return;
        switch (direction) {
            case LEFT:
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this, canvas});
                    return;
                }
                // The left padding sets the arrow size: its base is paddingLeft tall and its tip
                // reaches paddingLeft/2 left of the rectangle. Example: paddingLeft 20 and point
                // (20, 100) give a base from (20, 90) to (20, 110) and a tip at (10, 100).
                int paddingLeft = getPaddingLeft();
                if (paddingLeft != 0) {
                    path.reset();
                    path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
                    if (triangleOffset > 0) {
                        // Downward shift keeps the plain arrow only while its lower base corner
                        // stays above the bottom-left corner curve. Example: bottomEdge 200,
                        // radius 10 and padding 20 allow y up to 180.
                        if (trianglePoint.y + paddingLeft / 2 <= bottomEdge - radius)
                        {

                            path.moveTo(trianglePoint.x, trianglePoint.y - paddingLeft / 2);
                            path.lineTo(trianglePoint.x - paddingLeft / 2, trianglePoint.y);
                            path.lineTo(trianglePoint.x, trianglePoint.y + paddingLeft / 2);
                        }else {
                            if(!isRoundCorner) {
                                // Otherwise the arrow is pinned to the bottom edge as a
                                // straight-edged wedge that runs along the bottom by padding/2
                                // plus radius, covering the rounded corner.
                                path.moveTo(trianglePoint.x, bottomEdge - paddingLeft / 2);
                                path.lineTo(trianglePoint.x - paddingLeft / 2, bottomEdge);
                                path.lineTo(trianglePoint.x + paddingLeft / 2 + radius , bottomEdge);
                            }else {
                                // Rounded variant: the wedge's outer corner becomes a quadratic
                                // curve and it runs paddingLeft along the bottom. Here x equals
                                // paddingLeft, so x/2 and x/4 stay inside the padding.
                                path.moveTo(trianglePoint.x, bottomEdge-paddingLeft + 5);
                                path.lineTo(trianglePoint.x/2, bottomEdge-paddingLeft/2+3);
                                path.quadTo(trianglePoint.x/4, bottomEdge - paddingLeft/4, trianglePoint.x/2, bottomEdge);
                                path.lineTo(trianglePoint.x + paddingLeft , bottomEdge);
                            }
                        }
                    } else if (triangleOffset < 0) {
                        // Upward shift mirrors the check against the top-left corner: the upper
                        // base corner must stay at or below paddingTop + radius.
                        if (trianglePoint.y - paddingLeft / 2 >= getPaddingTop() + radius)
                        {

                            path.moveTo(trianglePoint.x, trianglePoint.y - paddingLeft / 2);
                            path.lineTo(trianglePoint.x - paddingLeft / 2, trianglePoint.y);
                            path.lineTo(trianglePoint.x, trianglePoint.y + paddingLeft / 2);
                        }else {
                            if(!isRoundCorner) {
                                // Pinned to the top edge: the wedge spans padding/2 on either side
                                // of the left side line, with its third point padding/2 below the
                                // top.
                                path.moveTo(trianglePoint.x + paddingLeft / 2, getPaddingTop());
                                path.lineTo(trianglePoint.x - paddingLeft / 2, getPaddingTop());
                                path.lineTo(trianglePoint.x, getPaddingTop() + paddingLeft / 2);
                            }else {
                                path.moveTo(trianglePoint.x + paddingLeft, getPaddingTop());
                                path.lineTo(trianglePoint.x/2, getPaddingTop());
                                path.quadTo(trianglePoint.x/4, getPaddingTop() + paddingLeft/4, trianglePoint.x/2 + 3, getPaddingTop()+paddingLeft/2);
                                path.lineTo(trianglePoint.x, getPaddingTop() + paddingLeft - 5);
                            }
                        }
                    } else {
                        // Zero offset leaves the arrow at the vertical centre, where no corner
                        // check is made.
                        path.moveTo(trianglePoint.x, trianglePoint.y - paddingLeft / 2);
                        path.lineTo(trianglePoint.x - paddingLeft / 2, trianglePoint.y);
                        path.lineTo(trianglePoint.x, trianglePoint.y + paddingLeft / 2);
                    }
                    // close() ends the arrow subpath; the round rect is a separate closed contour
                    // in the same path, so both fill in one draw.
                    path.close();
                    canvas.drawPath(path, paint);
                }
                break;
            case TOP:
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{this, canvas});
                    return;
                } else {
                    // TOP makes no corner check and ignores isRoundCorner; the base is paddingTop
                    // wide and the tip sits paddingTop/2 above the rectangle.
                    int paddingTop = getPaddingTop();
                    if (paddingTop != 0) {
                        path.reset();
                        path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
                        path.moveTo(trianglePoint.x + paddingTop / 2, trianglePoint.y);
                        path.lineTo(trianglePoint.x, trianglePoint.y - paddingTop / 2);
                        path.lineTo(trianglePoint.x - paddingTop / 2, trianglePoint.y);
                        path.close();
                        canvas.drawPath(path, paint);
                    }
                }
                break;
            case RIGHT:
                if (InstrumentAPI.support($surgeonFlag, "5")) {
                    $surgeonFlag.surgeon$dispatch("5", new Object[]{this, canvas});
                    return;
                }

                // Mirror of LEFT: the tip points right, paddingRight/2 past the rectangle's right
                // edge, using the same corner checks.
                int paddingRight = getPaddingRight();
                if (paddingRight != 0) {

                    path.reset();
                    path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
                    if (triangleOffset > 0) {
                        // If the distance between the arrow and the edge is sufficient, the normal case is Triangle
                        if (trianglePoint.y + paddingRight / 2 <= bottomEdge - radius)
                        {

                            path.moveTo(trianglePoint.x, trianglePoint.y - paddingRight / 2);
                            path.lineTo(trianglePoint.x + paddingRight / 2, trianglePoint.y);
                            path.lineTo(trianglePoint.x, trianglePoint.y + paddingRight / 2);
                        } else {
                            // The distance between the arrow and the edge is not enough, the top of the triangle protruding from the bottom
                            if(!isRoundCorner) {
                                path.moveTo(trianglePoint.x - paddingRight, bottomEdge);
                                path.lineTo(trianglePoint.x + paddingRight / 2, bottomEdge);
                                path.lineTo(trianglePoint.x, bottomEdge - paddingRight / 2);
                            }else{
                                path.moveTo(trianglePoint.x - paddingRight, bottomEdge);
                                path.lineTo(trianglePoint.x + paddingRight / 2, bottomEdge);
                                path.quadTo(trianglePoint.x + paddingRight / 2 + paddingRight / 4, bottomEdge - paddingRight / 4, trianglePoint.x + paddingRight / 2 - 3, bottomEdge - paddingRight / 2);
                                path.lineTo(trianglePoint.x, bottomEdge - paddingRight +5);
                            }
                        }
                    } else if (triangleOffset < 0) {
                        // If the distance between the arrow and the edge is sufficient, the normal case is Triangle
                        if (trianglePoint.y - paddingRight / 2 >= getPaddingTop() + radius)
                        {

                            path.moveTo(trianglePoint.x, trianglePoint.y - paddingRight / 2);
                            path.lineTo(trianglePoint.x + paddingRight / 2, trianglePoint.y);
                            path.lineTo(trianglePoint.x, trianglePoint.y + paddingRight / 2);
                        } else {
                            // The distance between the arrow and the edge is not enough, the top of the triangle protruding from the top
                            if(!isRoundCorner) {
                                path.moveTo(trianglePoint.x, getPaddingTop() + paddingRight / 2);
                                path.lineTo(trianglePoint.x + paddingRight / 2, getPaddingTop());
                                path.lineTo(trianglePoint.x - paddingRight / 2, getPaddingTop());
                            }else {
                                path.moveTo(trianglePoint.x, getPaddingTop()+paddingRight - 5);
                                path.lineTo(trianglePoint.x + paddingRight / 2, getPaddingTop() + paddingRight / 2);
                                path.quadTo(trianglePoint.x + paddingRight / 2 + paddingRight / 4, getPaddingTop() + paddingRight / 4, trianglePoint.x + paddingRight / 2 - 3, getPaddingTop());
                                path.lineTo(trianglePoint.x - paddingRight, getPaddingTop());
                            }
                        }
                    } else {
                        path.moveTo(trianglePoint.x, trianglePoint.y - paddingRight / 2);
                        path.lineTo(trianglePoint.x + paddingRight / 2, trianglePoint.y);
                        path.lineTo(trianglePoint.x, trianglePoint.y + paddingRight / 2);
                    }
                    path.close();
                    canvas.drawPath(path, paint);
                }
                break;
            case BOTTOM:
                if (InstrumentAPI.support($surgeonFlag, "6")) {
                    $surgeonFlag.surgeon$dispatch("6", new Object[]{this, canvas});
                    return;
                }
                // BOTTOM, the default side, draws the tip paddingBottom/2 below bottomEdge with no
                // corner check.
                int paddingBottom = getPaddingBottom();
                if (paddingBottom != 0) {
                    path.reset();
                    path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
                    path.moveTo(trianglePoint.x + paddingBottom / 2, trianglePoint.y);
                    path.lineTo(trianglePoint.x, trianglePoint.y + paddingBottom / 2);
                    path.lineTo(trianglePoint.x - paddingBottom / 2, trianglePoint.y);
                    path.close();
                    canvas.drawPath(path, paint);
                }
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Recomputes bounds, bottomEdge and the arrow point from the new size and the current
        // padding; this is the only place they are refreshed, so onDraw uses what was stored at
        // the last size change.
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, w, h, oldW, oldH});
            return;
        }
        super.onSizeChanged(w, h, oldW, oldH);
        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = w - getPaddingRight();
        bounds.bottom = h - getPaddingBottom();
        getPaddingRight();
        bottomEdge = h - getPaddingBottom();
        switch (direction) {
            case LEFT:
                trianglePoint.x = getPaddingLeft();
                // Example: LEFT in a 300x200 view with left padding 20 and offset 30 gives (20,
                // 100), then (20, 130) after the shift.
                trianglePoint.y = h / 2;
                break;
            case TOP:
                trianglePoint.x = w / 2;
                trianglePoint.y = getPaddingTop();
                break;
            case RIGHT:
                trianglePoint.x = w - getPaddingRight();
                trianglePoint.y = h / 2;
                break;
            case BOTTOM:
                trianglePoint.x = w / 2;
                trianglePoint.y = h - getPaddingBottom();
                break;
        }
        // The offset is applied after centring, so it is measured from the edge's midpoint.
        if (triangleOffset != 0) {
            offsetTrianglePoint();
        }
    }

    /**
     * Set the direction of the arrow.
     *
     * @param direction See{@link #RIGHT} {@link #LEFT} {@link #TOP} {@link #BOTTOM}.
     */
    public void setDirection(int direction) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, direction});
            return;
        }
        // Only stores the side; the arrow point is placed for it at the next onSizeChanged, and no
        // redraw is requested here.
        this.direction = direction;
    }

    public void setIsRoundCorner(boolean isRoundCorner){
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, isRoundCorner});
            return;
        }
        // Read at the next draw; no redraw is requested here.
        this.isRoundCorner = isRoundCorner;
    }

    /**
     * Set the radius of the round corner.
     *
     * @param radius the radius of the round corner
     */
    public void setRadius(int radius) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, radius});
            return;
        }
        this.radius = radius;
        // Redraws with the new corner radius; bounds stay as they are.
        invalidate();
    }

    public void setTriangleOffset(int triangleOffset) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, triangleOffset});
            return;
        }
        // The new value is added to the point's current position; the next onSizeChanged
        // recomputes the point from the edge centre plus this offset.
        this.triangleOffset = triangleOffset;
        offsetTrianglePoint();
        invalidate();
    }
}
