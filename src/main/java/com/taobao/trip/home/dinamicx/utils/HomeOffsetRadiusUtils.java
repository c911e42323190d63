/*
 * Paints opaque white wedges over the four corners of a view so its content looks rounded, with
 * each arc moved inward from the left or right edge by a horizontal offset. Callers use it in two
 * steps around the view's own drawing. First, beginClip saves a layer the size of the canvas and
 * the content is drawn into it. Then draw fills the enabled corners and calls canvas.restore() to
 * pop that layer. Both steps are gated by canDraw, so for the same view and canvas either both act
 * or neither does. Radii and offset come from setRadii, and a single RectF is reused as scratch
 * space by both steps, so calls on one instance must not overlap.
 */
package com.taobao.trip.home.dinamicx.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

public class HomeOffsetRadiusUtils {
    /**
     * Checked at the start of each method; a supported key routes the call to this ISurgeon
     * instead of the body below.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Horizontal shift of each corner's arc, in pixels; it starts at a raw 15 and is replaced by
     * the converted value when setRadii runs.
     */
    private int offset = 15;
    private Paint fillPaint;
    private Paint layerPaint;
    /**
     * Scratch rectangle, overwritten by beginClip for the layer bounds and by each corner in draw
     * for that corner's arc oval.
     */
    private RectF bounds = new RectF();

    /**
     * Corner radii in pixels, exactly as passed to setRadii; a value of zero or less skips that
     * corner.
     */
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    public HomeOffsetRadiusUtils() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The layer paint has no xfermode, so restore composites the layer over the canvas
        // normally.
        this.layerPaint = new Paint();
        this.layerPaint.setXfermode(null);
        this.fillPaint = new Paint();
        // Opaque white. With no xfermode, the wedges are painted over the content instead of
        // erasing it.
        this.fillPaint.setColor(Color.WHITE);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setXfermode(null);
    }

    /**
     * Returns false for a null canvas, a canvas with zero or negative width, or a null view;
     * height is not checked.
     */
    private boolean canDraw(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, view, canvas})).booleanValue();
        } else if (canvas == null || canvas.getWidth() <= 0 || view == null) {
            return false;
        } else {
            return true;
        }
    }

    public void beginClip(View view, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, view, canvas});
        } else if (canDraw(view, canvas)) {
            // The layer covers the whole canvas from its origin and uses the canvas size rather
            // than the view size.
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
        } else if (canDraw(view, canvas)) {
            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "9")) {
                surgeon2.surgeon$dispatch("9", new Object[]{this, view, canvas});
            } else {
                // Keys 10 to 13 each cover one corner, so a single corner can be replaced while
                // the others still draw here.
                ISurgeon surgeon6 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon6, "10")) {
                    surgeon6.surgeon$dispatch("10", new Object[]{this, canvas});
                } else if (this.topLeftRadius > 0) {
                    Path path = new Path();
                    path.moveTo(0.0f, (float) this.topLeftRadius);
                    path.lineTo(0.0f, 0.0f);
                    path.lineTo((float) this.topLeftRadius, 0.0f);
                    this.bounds.left = (float) this.offset;
                    this.bounds.top = 0.0f;
                    this.bounds.right = (float) ((this.topLeftRadius * 2) + this.offset);
                    this.bounds.bottom = (float) (this.topLeftRadius * 2);
                    path.arcTo(this.bounds, -90.0f, -90.0f);
                    path.close();
                    canvas.drawPath(path, this.fillPaint);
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
                    this.bounds.left = (float) ((width - (this.topRightRadius * 2)) - this.offset);
                    this.bounds.top = 0.0f;
                    this.bounds.right = (float) (width - this.offset);
                    this.bounds.bottom = (float) (this.topRightRadius * 2);
                    path2.arcTo(this.bounds, 0.0f, -90.0f);
                    path2.close();
                    canvas.drawPath(path2, this.fillPaint);
                }
                ISurgeon surgeon4 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon4, "12")) {
                    surgeon4.surgeon$dispatch("12", new Object[]{this, view, canvas});
                } else if (this.bottomLeftRadius > 0) {
                    int height = view.getHeight();
                    Path path3 = new Path();
                    path3.moveTo(0.0f, (float) (height - this.bottomLeftRadius));
                    path3.lineTo(0.0f, (float) height);
                    path3.lineTo((float) this.bottomLeftRadius, (float) height);
                    this.bounds.left = (float) this.offset;
                    this.bounds.top = (float) (height - (this.bottomLeftRadius * 2));
                    this.bounds.right = (float) ((this.bottomLeftRadius * 2) + this.offset);
                    this.bounds.bottom = (float) height;
                    path3.arcTo(this.bounds, 90.0f, 90.0f);
                    path3.close();
                    canvas.drawPath(path3, this.fillPaint);
                }
                ISurgeon surgeon5 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon5, "13")) {
                    surgeon5.surgeon$dispatch("13", new Object[]{this, view, canvas});
                } else if (this.bottomRightRadius > 0) {
                    int height2 = view.getHeight();
                    int width2 = view.getWidth();
                    Path path4 = new Path();
                    path4.moveTo((float) (width2 - this.bottomRightRadius), (float) height2);
                    path4.lineTo((float) width2, (float) height2);
                    path4.lineTo((float) width2, (float) (height2 - this.bottomRightRadius));
                    this.bounds.left = (float) ((width2 - (this.bottomRightRadius * 2)) - this.offset);
                    this.bounds.top = (float) (height2 - (this.bottomRightRadius * 2));
                    this.bounds.right = (float) (width2 - this.offset);
                    this.bounds.bottom = (float) height2;
                    path4.arcTo(this.bounds, 0.0f, 90.0f);
                    path4.close();
                    canvas.drawPath(path4, this.fillPaint);
                }
            }
            // Pops the layer saved by beginClip, compositing the content and the white wedges onto
            // the canvas. It runs whenever canDraw passes, even if a dispatch handled the corners,
            // so beginClip must have run first on the same canvas.
            canvas.restore();
        }
    }

    public void setRadii(View view, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, view, Integer.valueOf(topLeft), Integer.valueOf(topRight), Integer.valueOf(bottomLeft), Integer.valueOf(bottomRight)});
            return;
        }
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomLeftRadius = bottomLeft;
        this.bottomRightRadius = bottomRight;
        // The offset is recomputed from 15 on every call through DXScreenTool.ap2px with the
        // view's context, while the radii are kept exactly as passed. A null view throws here
        // after the radii have already been stored.
        this.offset = DXScreenTool.ap2px(view.getContext(), 15.0f);
    }
}
