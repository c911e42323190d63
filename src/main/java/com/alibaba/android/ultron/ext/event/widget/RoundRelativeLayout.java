/*
 * A RelativeLayout whose four corners can be rounded independently, with radii read from XML
 * attributes or passed to setRadius. applyRadius picks the technique: below Android Q, radii that
 * one rounded-rect outline can express (all equal, or one side rounded with the opposite side
 * square) are handled by clipping the view to that outline. In every other case it prepares two
 * paints and leaves clipApplied false. dispatchDraw then either draws normally or draws the
 * children into an offscreen layer and erases each rounded corner with a DST_OUT fill.
 */
package com.alibaba.android.ultron.ext.event.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.zenvelix.fast.R;

public class RoundRelativeLayout extends RelativeLayout {

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each corner attribute falls back to allRadius, which itself defaults to 0, so allRadius sets
     * all four corners and any single-corner attribute overrides it. Without attrs all radii stay
     * 0.
     */
    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
            float allRadius = a.getDimension(R.styleable.RoundRelativeLayout_allRadius, 0);
            topLeftRadius = a.getDimension(R.styleable.RoundRelativeLayout_topLeftRadius, allRadius);
            topRightRadius = a.getDimension(R.styleable.RoundRelativeLayout_topRightRadius, allRadius);
            bottomLeftRadius = a.getDimension(R.styleable.RoundRelativeLayout_bottomLeftRadius, allRadius);
            bottomRightRadius = a.getDimension(R.styleable.RoundRelativeLayout_bottomRightRadius, allRadius);
            a.recycle();
        }
        // Runs without attrs too; with all radii 0 below Q the all-equal branch clips to a plain
        // rectangle.
        applyRadius();
    }

    /**
     * Corner radii in pixels, as getDimension returns them.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    private Paint cornerPaint;
    private Paint layerPaint;
    /**
     * True while an outline clip is in use, which makes dispatchDraw skip the layer and the corner
     * erasing.
     */
    private boolean clipApplied = false;

    public void setRadius(float allRadius) {
        setRadius(allRadius, allRadius, allRadius, allRadius);
    }

    /**
     * Re-running applyRadius may switch between outline clipping and layer erasing; this method
     * does not call invalidate itself.
     */
    public void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        applyRadius();
    }

    private void applyRadius() {
        // Outline clipping is tried only below Q; from Q on every radius set takes the erase path
        // after this block.
        boolean canUseClipApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        if (canUseClipApi) {
            if (topLeftRadius == topRightRadius && topLeftRadius == bottomLeftRadius && bottomLeftRadius == bottomRightRadius) {
                // Truncated to int, so a radius of 12.7 clips with 12.
                final int radius = (int) topLeftRadius;
                setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                setClipToOutline(true);
                clipApplied = true;
                return;
            }

            // Top corners only: the rect is offset down by radius, so it spans 0 to height+radius
            // and its bottom corners fall outside the view. For height 100 and radius 10, -10..100
            // becomes 0..110.
            if (topLeftRadius == topRightRadius && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                final int radius = (int) topLeftRadius;
                setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
                        outline.offset(0, radius);
                    }
                });
                setClipToOutline(true);
                clipApplied = true;
                return;
            }

            // Bottom corners only: the offset moves the rect to -radius..height, so its top
            // corners lie above the view. For height 100 and radius 10, 0..110 becomes -10..100.
            if (bottomLeftRadius == bottomRightRadius && topLeftRadius == 0 && topRightRadius == 0) {
                final int radius = (int) bottomLeftRadius;
                setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
                        outline.offset(0, -radius);
                    }
                });
                setClipToOutline(true);
                clipApplied = true;
                return;
            }

            // Left corners only: after the offset the rect spans 0 to width+radius, pushing the
            // right corners past the view's right edge.
            if (topLeftRadius == bottomLeftRadius && topRightRadius == 0 && bottomRightRadius == 0) {
                final int radius = (int) topLeftRadius;
                setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(-radius, 0, view.getWidth(), view.getHeight(), radius);
                        outline.offset(radius, 0);
                    }
                });
                setClipToOutline(true);
                clipApplied = true;
                return;
            }

            // Right corners only: after the offset the rect spans -radius to width, pushing the
            // left corners past the view's left edge.
            if (topRightRadius == bottomRightRadius && topLeftRadius == 0 && bottomLeftRadius == 0) {
                final int radius = (int) topRightRadius;
                setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth() + radius, view.getHeight(), radius);
                        outline.offset(-radius, 0);
                    }
                });
                setClipToOutline(true);
                clipApplied = true;
                return;
            }
        }

        // Reached on Q and later, or when the radii fit no single outline. clipApplied is reset to
        // false in that case.
        clipApplied = false;
        // Clipping is turned off and the background outline restored, so the rounding is done by
        // dispatchDraw.
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setClipToOutline(false);
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT clears destination pixels wherever this paint draws, so each filled corner shape
        // cuts a transparent corner; the white color only supplies full alpha.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // Plain paint for saveLayer, so the layer is composited normally when restored.
        layerPaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipApplied) {
            super.dispatchDraw(canvas);
            return;
        }

        // The offscreen layer confines DST_OUT to the children drawn here, so the erasing does not
        // cut into what the parent drew underneath.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        float width;
        float height;
        if (topLeftRadius > 0) {
            // The shape is bounded by the corner's two edges and the quarter arc. For radius 8 it
            // runs (0,8) to (0,0) to (8,0), then arcs through the 16x16 box back to (0,8), and
            // filling it clears only the area outside the arc.
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            width = 2 * topLeftRadius;
            path.arcTo(new RectF(0, 0, width, width), -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }

        if (topRightRadius > 0) {
            // The variable height holds the view's width in this block; the arc box is the
            // top-right 2r square, swept from the right side to the top.
            height = getWidth();
            Path path = new Path();
            path.moveTo(height - topRightRadius, 0);
            path.lineTo(height, 0);
            path.lineTo(height, topRightRadius);
            width = 2 * topRightRadius;
            path.arcTo(new RectF(height - width, 0, height, width), 0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }

        if (bottomLeftRadius > 0) {
            height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            width = 2 * bottomLeftRadius;
            // Arc through the bottom-left 2r square from its bottom point (r, height) to its left
            // point (0, height-r).
            path.arcTo(new RectF(0, height - width, width, height), 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }

        if (bottomRightRadius > 0) {
            height = getHeight();
            width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            float size = 2 * bottomRightRadius;
            // Arc through the bottom-right 2r square from its right point (width, height-r) to its
            // bottom point (width-r, height), which matches where the lines left the path.
            path.arcTo(new RectF(width - size, height - size, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }

        // Composites the layer, now with its corners cleared, back onto the canvas.
        canvas.restore();
    }
}
