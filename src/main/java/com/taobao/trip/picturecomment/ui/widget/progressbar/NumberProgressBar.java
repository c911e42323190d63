/*
 * Draws a score's share as a horizontal bar followed by its percentage text. setProgress turns
 * text into a whole number from 0 to 100 and asks for a redraw. onMeasure sizes the height to one
 * line of text plus padding, and onDraw splits the width between the bar, a small gap and the
 * text, with the text placed after the full bar.
 */
package com.taobao.trip.picturecomment.ui.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar of a score's share (0 to 100), the reached part in orange and the rest in grey,
 * with the percentage drawn after the reached part.
 */
public class NumberProgressBar extends View {
    /**
     * ARGB colours with full alpha: orange for the reached part, light grey for the rest, dark
     * grey for the text.
     */
    private static final int REACHED_COLOR = 0xFFFF8C1A;
    private static final int UNREACHED_COLOR = 0xFFEEEEEE;
    private static final int TEXT_COLOR = 0xFF666666;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(TEXT_COLOR);
        // 10sp turned into pixels with scaledDensity, so the text follows the user's font scale.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets the share from text such as "80" or "80%"; unreadable text counts as 0, and values are held to 0..100. */
    public void setProgress(String progressText) {
        int value = 0;
        if (progressText != null) {
            try {
                // For example, "80.6%" becomes 80.6 and rounds to 81, "150" is held to 100, and
                // "-5" becomes 0.
                value = Math.round(Float.parseFloat(progressText.trim().replace("%", "")));
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One text line's spacing rounded to whole pixels plus the vertical padding; resolveSize
        // keeps to an exact or at-most height from the parent.
        int wanted = (int) (textPaint.getFontSpacing() + 0.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        // The gap between bar and text is a third of the text size.
        float gap = textPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        // For example, a width of 300 with no padding, text 30 wide and a gap of 10 leaves a bar
        // 260 wide; at 50% the orange part ends at 130. A view too narrow gives 0.
        float barWidth = Math.max(0, getWidth() - getPaddingRight() - left - textWidth - gap);
        float centerY = getHeight() / 2f;
        // A third of the text size, but never under 2 pixels.
        float barHeight = Math.max(2, textPaint.getTextSize() / 3);
        float reachedEnd = left + barWidth * progress / 100f;
        barPaint.setColor(UNREACHED_COLOR);
        // The grey full-length bar is drawn first, so the orange part painted after it covers its
        // left end.
        canvas.drawRect(left, centerY - barHeight / 2, left + barWidth, centerY + barHeight / 2, barPaint);
        barPaint.setColor(REACHED_COLOR);
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, barPaint);
        // Moving the baseline by half of descent plus ascent centres the text on the bar's middle
        // line.
        canvas.drawText(text, left + barWidth + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
