/*
 * Gives a view rounded corners by erasing the corner areas from an offscreen layer. First,
 * beginLayer saves a layer the size of the canvas, and the view's content is drawn into it. Then
 * draw fills each enabled corner's area outside the arc with a DST_OUT paint, which clears those
 * pixels, and canvas.restore() composites the layer back with the corners left transparent. Radii
 * come from setRadius, one value for all corners, or from setCornerRadii and setCornerRadiiRaw,
 * per corner; draw applies the uniform value over the per-corner ones whenever it is nonzero. One
 * RectF is reused as scratch space by both drawing steps, so calls on one instance must not
 * overlap.
 */
package com.taobao.trip.home.dinamicx.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

public class HomeRadiusUtils {
    /**
     * Checked at the start of each method; a supported key routes the call to this ISurgeon
     * instead of the body below.
     */
    private static transient ISurgeon $surgeonFlag;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    /**
     * Scratch rectangle, rewritten by beginLayer for the layer bounds and by each corner in draw
     * for its arc oval.
     */
    private RectF bounds = new RectF();
    private Paint cutoutPaint;
    private Paint layerPaint;
    /**
     * Uniform radius in pixels, set by setRadius; a value of 0 means the per-corner fields are
     * used as they stand.
     */
    private int radius;
    /**
     * Per-corner radii in pixels; a value of zero or less skips that corner.
     */
    private int topLeftRadius;
    private int topRightRadius;

    private boolean canDraw(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, view, canvas})).booleanValue();
        }
        // Returns false for a null canvas, a canvas with zero or negative width, or a null view;
        // height is not checked.
        if (canvas == null || canvas.getWidth() <= 0 || view == null) {
            return false;
        }
        return true;
    }

    public void beginLayer(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, view, canvas});
            return;
        }
        // Skipped under the same test as draw, so for the same view and canvas the save here and
        // the restore in draw happen together or not at all.
        if (canDraw(view, canvas)) {
            this.bounds.left = 0.0f;
            this.bounds.top = 0.0f;
            this.bounds.right = (float) canvas.getWidth();
            this.bounds.bottom = (float) canvas.getHeight();
            // 31 = save all flags
            canvas.saveLayer(this.bounds, this.layerPaint, 31);
        }
    }

    public void draw(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, view, canvas});
            return;
        }
        if (canDraw(view, canvas)) {
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "9")) {
                surgeon1.surgeon$dispatch("9", new Object[]{this, view, canvas});
            } else {
                // a uniform radius overrides the per-corner radii
                if (this.radius != 0) {
                    // The copy is written into the fields, so it outlasts this call. Per-corner
                    // values set earlier are lost, and a later setCornerRadii is overwritten again
                    // on the next draw while radius stays nonzero. A negative radius is copied
                    // too, which then skips every corner.
                    this.topLeftRadius = this.radius;
                    this.topRightRadius = this.radius;
                    this.bottomLeftRadius = this.radius;
                    this.bottomRightRadius = this.radius;
                }
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "10")) {
                    surgeon2.surgeon$dispatch("10", new Object[]{this, canvas});
                } else if (this.topLeftRadius > 0) {
                    Path path = new Path();
                    path.moveTo(0.0f, (float) this.topLeftRadius);
                    path.lineTo(0.0f, 0.0f);
                    path.lineTo((float) this.topLeftRadius, 0.0f);
                    this.bounds.left = 0.0f;
                    this.bounds.top = 0.0f;
                    this.bounds.right = (float) (this.topLeftRadius * 2);
                    this.bounds.bottom = (float) (this.topLeftRadius * 2);
                    path.arcTo(this.bounds, -90.0f, -90.0f);
                    path.close();
                    canvas.drawPath(path, this.cutoutPaint);
                }
                ISurgeon surgeon3 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon3, "11")) {
                    surgeon3.surgeon$dispatch("11", new Object[]{this, view, canvas});
                } else if (this.topRightRadius > 0) {
                    int width = view.getWidth();
                    Path path2 = new Path();
                    path2.moveTo((float) (width - this.topRightRadius), 0.0f);
                    path2.lineTo((float) width, 0.0f);
                    path2.lineTo((float) width, (float) this.topRightRadius);
                    this.bounds.left = (float) (width - (this.topRightRadius * 2));
                    this.bounds.top = 0.0f;
                    this.bounds.right = (float) width;
                    this.bounds.bottom = (float) (this.topRightRadius * 2);
                    path2.arcTo(this.bounds, 0.0f, -90.0f);
                    path2.close();
                    canvas.drawPath(path2, this.cutoutPaint);
                }
                ISurgeon surgeon4 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon4, "12")) {
                    surgeon4.surgeon$dispatch("12", new Object[]{this, view, canvas});
                } else if (this.bottomLeftRadius > 0) {
                    int height2 = view.getHeight();
                    Path path3 = new Path();
                    path3.moveTo(0.0f, (float) (height2 - this.bottomLeftRadius));
                    path3.lineTo(0.0f, (float) height2);
                    path3.lineTo((float) this.bottomLeftRadius, (float) height2);
                    this.bounds.left = 0.0f;
                    this.bounds.top = (float) (height2 - (this.bottomLeftRadius * 2));
                    this.bounds.right = (float) (this.bottomLeftRadius * 2);
                    this.bounds.bottom = (float) height2;
                    path3.arcTo(this.bounds, 90.0f, 90.0f);
                    path3.close();
                    canvas.drawPath(path3, this.cutoutPaint);
                }
                ISurgeon surgeon5 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon5, "13")) {
                    surgeon5.surgeon$dispatch("13", new Object[]{this, view, canvas});
                } else if (this.bottomRightRadius > 0) {
                    int height3 = view.getHeight();
                    int width2 = view.getWidth();
                    Path path4 = new Path();
                    path4.moveTo((float) (width2 - this.bottomRightRadius), (float) height3);
                    path4.lineTo((float) width2, (float) height3);
                    path4.lineTo((float) width2, (float) (height3 - this.bottomRightRadius));
                    this.bounds.left = (float) (width2 - (this.bottomRightRadius * 2));
                    this.bounds.top = (float) (height3 - (this.bottomRightRadius * 2));
                    this.bounds.right = (float) width2;
                    this.bounds.bottom = (float) height3;
                    path4.arcTo(this.bounds, 0.0f, 90.0f);
                    path4.close();
                    canvas.drawPath(path4, this.cutoutPaint);
                }
            }
            // Restoring composites the layer, now missing its corners, onto the canvas with
            // layerPaint. It runs even when a dispatch handled the corners, so beginLayer must
            // come first.
            canvas.restore();
        }
    }

    public void setRadius(View view, int radiusValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view, Integer.valueOf(radiusValue)});
            return;
        }
        // Converted to pixels with UnitUtils.toPixels against the view's context; the per-corner
        // fields are only changed later, by draw.
        this.radius = UnitUtils.toPixels(view.getContext(), radiusValue);
    }

    public void setCornerRadii(View view, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, view, Integer.valueOf(topLeft), Integer.valueOf(topRight), Integer.valueOf(bottomLeft), Integer.valueOf(bottomRight)});
            return;
        }
        // Each corner is converted separately, and these values only show if radius is 0 when draw
        // runs.
        this.topLeftRadius = UnitUtils.toPixels(view.getContext(), topLeft);
        this.topRightRadius = UnitUtils.toPixels(view.getContext(), topRight);
        this.bottomLeftRadius = UnitUtils.toPixels(view.getContext(), bottomLeft);
        this.bottomRightRadius = UnitUtils.toPixels(view.getContext(), bottomRight);
    }

    public void setCornerRadiiRaw(View view, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, view, Integer.valueOf(topLeft), Integer.valueOf(topRight), Integer.valueOf(bottomLeft), Integer.valueOf(bottomRight)});
            return;
        }
        // Same as setCornerRadii, but the values are stored unconverted, for callers that already
        // have pixels.
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomLeftRadius = bottomLeft;
        this.bottomRightRadius = bottomRight;
    }

    public HomeRadiusUtils() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Plain layer paint, so the restored layer blends normally over what lies beneath it.
        this.layerPaint = new Paint();
        this.layerPaint.setXfermode(null);
        this.cutoutPaint = new Paint();
        this.cutoutPaint.setColor(Color.WHITE);
        this.cutoutPaint.setAntiAlias(true);
        this.cutoutPaint.setStyle(Paint.Style.FILL);
        // DST_OUT erases the corner areas from the saved layer
        this.cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }
}
