/*
 * Draws a bitmap onto a SuperTextView through the Adjuster method d. The bitmap is placed unscaled
 * at the canvas origin and drawn fully opaque, whatever the view paint's current alpha. setBitmap
 * replaces the bitmap and, when the inherited field c is non-null, calls c.postInvalidate() so the
 * change gets drawn.
 */
package com.taobao.trip.crossbusiness.home.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.coorchice.library.SuperTextView;

public class TrafficHomeBackgroundAdjuster extends SuperTextView.Adjuster {
    private static transient ISurgeon $surgeonFlag;

    private Bitmap bitmap;

    @Override
    protected void d(SuperTextView instance, Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, instance, canvas});
            return;
        }
        if (bitmap != null) {
            // The paint's alpha is saved and restored around the draw so other drawing with the
            // view's paint keeps its alpha; for example, alpha 128 is raised to 255 for the bitmap
            // and then set back to 128.
            int alpha = instance.getPaint().getAlpha();
            instance.getPaint().setAlpha(255);
            canvas.drawBitmap(bitmap, 0, 0, instance.getPaint());
            instance.getPaint().setAlpha(alpha);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, bitmap});
            return;
        }
        // Passing null clears the bitmap, after which d draws nothing.
        this.bitmap = bitmap;
        if (this.c != null) {
            c.postInvalidate();
        }
    }
}
