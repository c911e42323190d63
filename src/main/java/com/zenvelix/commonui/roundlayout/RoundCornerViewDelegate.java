/*
 * Gives a view a rounded-rectangle outline by drawing through two canvas layers. The host sets the
 * area with setRoundRectArea, may change the corner radius with setRectRadius, then calls
 * drawCanvasLayer before drawing its content. Content drawn afterwards lands in the inner layer
 * and is kept only inside the rounded rectangle once the two saved layers are restored. Each
 * method first offers the call to the $surgeonFlag hook and skips its own body when the hook takes
 * it.
 */
package com.zenvelix.commonui.roundlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RoundCornerViewDelegate {
    private static transient ISurgeon $surgeonFlag;
    private View view;
    private Context context;
    /**
     * Starts all zero, so both layers have no area until setRoundRectArea has run.
     */
    private final RectF bounds = new RectF();
    // The final radius of rect
    private float radius = 12;
    // The paint used to clip the canvas
    private final Paint clipPaint = new Paint();
    // The paint used to do canvas multiple layer
    private final Paint maskPaint = new Paint();

    public RoundCornerViewDelegate(View view, Context context) {
        this.view = view;
        this.context = context;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            clipPaint.setAntiAlias(true);
            // SRC_IN on the inner layer's paint keeps that layer's content only where the white
            // rounded rectangle in the outer layer is opaque, when the inner layer is composited
            // back.
            clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskPaint.setAntiAlias(true);
            maskPaint.setColor(0xffffffff);
        }
    }

    /**
     * Increase canvas layer
     * @param canvas
     */
    public void drawCanvasLayer(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, canvas});
            return;
        }
        // The outer layer receives the opaque rounded rectangle that acts as the shape.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, maskPaint);
        // The caller must restore twice after drawing its content to balance these two saves, or
        // the rounding is never composited.
        canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG);
    }



    /**
     * Set the final radius of rect
     * @param radius in pixel value.
     */
    public void setRectRadius(float radius) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, radius});
            return;
        }
        // Used as both the x and y corner radius in drawCanvasLayer; the default is 12 pixels.
        this.radius = radius;
        // Redraws so the new radius shows; setRoundRectArea does not invalidate, so area changes
        // wait for the next draw.
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * set area
     * @param left
     * @param paddingRight
     * @param top
     * @param paddingBottom
     * @param right
     * @param bottom
     */
    public void setRoundRectArea(int left, int paddingRight, int top, int paddingBottom, int right, int bottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, left, paddingRight, top, paddingBottom, right, bottom});
            return;
        }
        // Padding is subtracted only from the right and bottom edges: left 0, paddingRight 8, top
        // 0, paddingBottom 4, right 200, bottom 100 gives 0,0 to 192,96.
        bounds.set(left, top, right - paddingRight, bottom - paddingBottom);
    }
}
