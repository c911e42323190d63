/*
 * An ImageSpan that centres its drawable on the vertical middle of the surrounding text rather
 * than on the baseline. getSize reshapes the line metrics around the text's centre so the line is
 * tall enough for the image. draw then translates the canvas so the drawable's centre meets that
 * same point.
 */
package com.taobao.trip.destination.poi.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class VerticalMiddleImageSpan extends ImageSpan {
    private static transient ISurgeon $surgeonFlag;

    public VerticalMiddleImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, paint, text, start, end, fm});
        }
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseline,
                     int bottom, Paint paint) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, canvas, text, start, end, x, top, baseline, bottom, paint});
            return;
        }
        Drawable drawable = getDrawable();


        // save and restore undo the translate, so text drawn after the span is not shifted.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // With baseline 100, descent 10, ascent -40 and a 30 px drawable, transY is 110 - 25 - 15
        // = 70. The image spans 70 to 100, centred on 85, the text's middle.
        int transY = (fm.descent + baseline) - (fm.descent - fm.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
