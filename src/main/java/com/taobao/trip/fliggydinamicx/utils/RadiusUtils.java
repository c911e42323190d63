/*
 * Cuts rounded corners out of content drawn on a canvas between two calls: beginCornerLayer saves
 * an offscreen layer over the canvas, and drawCorners fills each corner's outer region with an
 * erasing paint and then restores that layer. Radii are stored in pixels by setRadii, and a corner
 * whose radius is zero or less stays square. The two drawing calls must be paired on the same
 * canvas because drawCorners ends with restore().
 */
package com.taobao.trip.fliggydinamicx.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Rounds a view's corners by erasing the corner areas on an offscreen layer.
 */
public class RadiusUtils {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Scratch rectangle shared by beginCornerLayer and each corner method; every user overwrites
     * all four edges first, so no value carries over between calls.
     */
    private RectF arcRect = new RectF();
    private Paint cornerPaint;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    private Paint layerPaint;
    private int topLeftRadius;
    private int topRightRadius;

    public RadiusUtils() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        this.layerPaint = new Paint();
        // With no transfer mode, the layer is blended back onto the canvas normally when restore()
        // runs.
        this.layerPaint.setXfermode(null);
        this.cornerPaint = new Paint();
        // -1 is opaque white; under DST_OUT only the paint's alpha matters, so full opacity clears
        // the covered pixels completely.
        this.cornerPaint.setColor(-1);
        this.cornerPaint.setAntiAlias(true);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * Both public drawing methods use this same test, so for an unchanged view and canvas a
     * skipped save is matched by a skipped restore.
     */
    private boolean canDraw(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "6") ? ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, view, canvas})).booleanValue() : canvas != null && canvas.getWidth() > 0 && view != null;
    }

    public void beginCornerLayer(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, view, canvas});
        } else if (canDraw(view, canvas)) {
            this.arcRect.left = 0.0f;
            this.arcRect.top = 0.0f;
            this.arcRect.right = (float) canvas.getWidth();
            this.arcRect.bottom = (float) canvas.getHeight();
            // The layer bounds come from the canvas size, while the corner paths below use the
            // view's own width and height.
            canvas.saveLayer(this.arcRect, this.layerPaint, 31);
        }
    }

    public void drawCorners(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, view, canvas});
        } else if (canDraw(view, canvas)) {
            ISurgeon cornersSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(cornersSurgeon, "9")) {
                cornersSurgeon.surgeon$dispatch("9", new Object[]{this, view, canvas});
            } else {
                drawTopLeftCorner(canvas);
                drawTopRightCorner(view, canvas);
                drawBottomLeftCorner(view, canvas);
                drawBottomRightCorner(view, canvas);
            }
            // Pops the layer saved in beginCornerLayer, which composites the erased corners;
            // without that earlier save, this would pop whatever save is on top of the canvas
            // stack.
            canvas.restore();
        }
    }

    private void drawTopLeftCorner(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, canvas});
        } else if (this.topLeftRadius > 0) {
            Path path = new Path();
            // With r = 10, the lines run (0, 10) to (0, 0) to (10, 0), and the arc on the oval (0,
            // 0, 20, 20) starts at its top point (10, 0) at -90 degrees and sweeps 90 degrees
            // counter-clockwise to (0, 10), enclosing only the sliver outside the rounded edge.
            path.moveTo(0.0f, (float) this.topLeftRadius);
            path.lineTo(0.0f, 0.0f);
            path.lineTo((float) this.topLeftRadius, 0.0f);
            this.arcRect.left = 0.0f;
            this.arcRect.top = 0.0f;
            this.arcRect.right = (float) (this.topLeftRadius * 2);
            this.arcRect.bottom = (float) (this.topLeftRadius * 2);
            path.arcTo(this.arcRect, -90.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    private void drawTopRightCorner(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, view, canvas});
        } else if (this.topRightRadius > 0) {
            int width = view.getWidth();
            Path path = new Path();
            path.moveTo((float) (width - this.topRightRadius), 0.0f);
            path.lineTo((float) width, 0.0f);
            path.lineTo((float) width, (float) this.topRightRadius);
            // For a 200 px wide view with r = 16, the lines go (184, 0) to (200, 0) to (200, 16),
            // and the arc on the oval (168, 0, 200, 32) runs from its right point back up to (184,
            // 0).
            this.arcRect.left = (float) (width - (this.topRightRadius * 2));
            this.arcRect.top = 0.0f;
            this.arcRect.right = (float) width;
            this.arcRect.bottom = (float) (this.topRightRadius * 2);
            path.arcTo(this.arcRect, 0.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    private void drawBottomLeftCorner(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, view, canvas});
        } else if (this.bottomLeftRadius > 0) {
            int height = view.getHeight();
            Path path = new Path();
            path.moveTo(0.0f, (float) (height - this.bottomLeftRadius));
            path.lineTo(0.0f, (float) height);
            path.lineTo((float) this.bottomLeftRadius, (float) height);
            this.arcRect.left = 0.0f;
            // The arc starts at the oval's bottom point (r, height) and sweeps 90 degrees
            // clockwise to its left point (0, height - r).
            this.arcRect.top = (float) (height - (this.bottomLeftRadius * 2));
            this.arcRect.right = (float) (this.bottomLeftRadius * 2);
            this.arcRect.bottom = (float) height;
            path.arcTo(this.arcRect, 90.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    private void drawBottomRightCorner(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, view, canvas});
        } else if (this.bottomRightRadius > 0) {
            int height = view.getHeight();
            int width = view.getWidth();
            Path path = new Path();
            path.moveTo((float) (width - this.bottomRightRadius), (float) height);
            path.lineTo((float) width, (float) height);
            path.lineTo((float) width, (float) (height - this.bottomRightRadius));
            this.arcRect.left = (float) (width - (this.bottomRightRadius * 2));
            // For a 200 x 100 view with r = 16, the oval is (168, 68, 200, 100) and the arc goes
            // from (200, 84) to (184, 100).
            this.arcRect.top = (float) (height - (this.bottomRightRadius * 2));
            this.arcRect.right = (float) width;
            this.arcRect.bottom = (float) height;
            path.arcTo(this.arcRect, 0.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    public void setRadii(View view, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, view, Integer.valueOf(topLeft), Integer.valueOf(topRight), Integer.valueOf(bottomLeft), Integer.valueOf(bottomRight)});
            return;
        }
        // Arguments are dp values converted with the view's context, so the view must be non-null;
        // until this runs, all radii are 0 and no corner is cut.
        this.topLeftRadius = UnitUtils.dip2px(view.getContext(), topLeft);
        this.topRightRadius = UnitUtils.dip2px(view.getContext(), topRight);
        this.bottomLeftRadius = UnitUtils.dip2px(view.getContext(), bottomLeft);
        this.bottomRightRadius = UnitUtils.dip2px(view.getContext(), bottomRight);
    }
}
