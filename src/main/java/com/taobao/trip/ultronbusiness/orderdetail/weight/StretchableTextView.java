/*
 * Draws its text spread across the view's width in place of the normal TextView drawing. onDraw
 * never calls super, so all visible text comes from here. Empty text draws nothing, and text wider
 * than the view is drawn whole at a fixed spot. A single character is offset by half the spare
 * width, and longer text gets equal gaps between characters, vertically centred.
 */
package com.taobao.trip.ultronbusiness.orderdetail.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class StretchableTextView extends TextView {

    private static transient ISurgeon $surgeonFlag;

    public StretchableTextView(Context context) {
        super(context);
    }

    public StretchableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StretchableTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            if (!TextUtils.isEmpty(getText().toString())) {
                int left = getLeft();
                int right = getRight();
                int top = getTop();
                int bottom = getBottom();
                // Width is taken from the layout position (right minus left), and padding is not
                // subtracted.
                int width = right - left;
                String text = getText().toString();
                TextPaint paint = getPaint();
                paint.setColor(getCurrentTextColor());
                int measureText = (int) paint.measureText(text);
                if (width < measureText) {
                    // In the overflow case the text is drawn from x 0 at a fixed baseline of 50
                    // px, not the centred baseline used below.
                    canvas.drawText(text, 0.0f, 50.0f, paint);
                    return;
                }
                // freeSpace is the width left over. A single character is offset by half of it.
                int freeSpace = width - measureText;
                int length = text.length();
                if (length == 1) {
                    Paint.FontMetrics singleMetrics = paint.getFontMetrics();
                    // Centres the glyph box. For example, height 100 with top -40 and bottom 10
                    // gives (100 - 10 - 40) / 2 + 40 = 65, so the glyphs span 25 to 75.
                    float baseline = ((bottom - top) - singleMetrics.bottom + singleMetrics.top) / 2.0f - singleMetrics.top;
                    canvas.drawText(text, (float) (freeSpace / 2), baseline, paint);
                    return;
                }
                // Spread the characters evenly over the width, vertically centred
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float f = ((bottom - top) - fontMetrics.bottom + fontMetrics.top) / 2.0f;
                float f2 = fontMetrics.top;
                int baselineY = (int) (f - f2);
                int index = 0;
                int x = 0;
                while (index < length) {
                    canvas.drawText(String.valueOf(text.charAt(index)), (float) x, (float) baselineY, paint);
                    int next = index + 1;
                    // Each step adds the character's width plus freeSpace / (length - 1), with
                    // integer division. For example, width 100 and three characters measuring 60
                    // give gaps of 20, so the last character ends near 100. With freeSpace 41 the
                    // spare pixel stays at the right.
                    x = (int) ((((float) (freeSpace / (length - 1))) + paint.measureText(text, index, next)) + ((float) x));
                    index = next;
                }
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, canvas});
    }
}
