package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Draws its text slightly bolder by stroking the glyphs; the stroke width is given in dp.
 */
public class ThinBoldSpan extends CharacterStyle {

    private final float strokeWidth;

    public ThinBoldSpan(Context context, float strokeWidthDp) {
        this.strokeWidth = strokeWidthDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(strokeWidth);
    }
}
