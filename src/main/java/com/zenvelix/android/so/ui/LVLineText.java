/*
 * Draws a progress line across the view's middle: the done part from the left padding in the text
 * colour, the percentage right after it, and the rest of the track in the view colour. Each setter
 * stores its value and calls invalidate, so onDraw works out every position afresh.
 */
package com.zenvelix.android.so.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress line: the track in the view colour, the part done and the percentage in the text
 * colour, the text riding at the end of the part done.
 */
public class LVLineText extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private int viewColor = Color.LTGRAY;
    private int textColor = Color.DKGRAY;
    private int value;

    public LVLineText(Context context) {
        this(context, null);
    }

    public LVLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(12 * density);
    }

    public void setViewColor(int color) {
        viewColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /** The percentage done, clamped to 0..100. */
    public void setValue(int percentage) {
        value = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = value + "%";
        textPaint.setColor(textColor);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float pad = textBounds.height() / 2f;
        float textWidth = textBounds.width() + 2 * pad;
        // The label's width is kept out of the line so the label still fits at 100%; a view
        // narrower than label plus padding gives 0.
        float usable = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - textWidth);
        float left = getPaddingLeft();
        float centerY = getHeight() / 2f;
        // With width 200, no padding and a label 40 wide, usable is 160, so 50% ends the done part
        // at 80, the label spans 80 to 120 and the track 120 to 200.
        float doneEnd = left + usable * value / 100f;

        linePaint.setColor(textColor);
        canvas.drawLine(left, centerY, doneEnd, centerY, linePaint);
        canvas.drawText(text, doneEnd + pad, centerY + textBounds.height() / 2f, textPaint);
        linePaint.setColor(viewColor);
        canvas.drawLine(doneEnd + textWidth, centerY, left + usable + textWidth, centerY, linePaint);
    }
}
