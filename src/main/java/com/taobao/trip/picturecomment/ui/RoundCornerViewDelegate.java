/*
 * Draws a rounded-rectangle mask on a host view's canvas. The host calls setBounds to place the
 * rectangle and setCornerRadius to change the rounding, then calls draw before painting its own
 * content. That content lands in a layer that keeps only the pixels inside the white rounded
 * rectangle.
 */
package com.taobao.trip.picturecomment.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RoundCornerViewDelegate {
    private static transient ISurgeon $surgeonFlag;
    private final RectF rect = new RectF();
    /**
     * Corner radius in canvas pixels, used for both the x and the y radius.
     */
    private float radius = 12f;
    private View view;
    private Context context;
    private final Paint maskPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    /**
     * view and context are stored before the hook check, so they are kept even when the hook takes
     * over construction.
     */
    public RoundCornerViewDelegate(View view, Context context) {
        this.view = view;
        this.context = context;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
    }

    public void draw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, canvas});
            return;
        }
        // The first layer gets the white rounded shape. The second layer's paint uses SRC_IN, so
        // whatever is drawn after this method shows only where that shape is opaque, once the
        // caller restores both layers.
        canvas.saveLayer(rect, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }


    public void setCornerRadius(float radius) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, radius});
            return;
        }
        this.radius = radius;

        if (view != null) {
            view.invalidate();
        }
    }


    public void setBounds(int bl, int br, int bt, int bb, int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, bl, br, bt, bb, width, height});
            return;
        }
        // Insets are subtracted from the full size: with width 200, height 100, bl 10, br 10, bt 5
        // and bb 5 the rectangle is left 10, top 5, right 190, bottom 95. Until this runs, rect is
        // empty.
        rect.set(bl, bt, width - br, height - bb);
    }

}
