/*
 * Draws white square ticks over a SeekBar track at positions given through setTicks. onMeasure
 * derives pixelsPerUnit from the track width inside the padding divided by getMax(), and
 * trackHeight from the progress drawable's minimum height. onDraw then places one square per tick
 * using those two values, so ticks land correctly only after a measure pass.
 */
package com.taobao.trip.multimedia.pano.video.weex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class TickSeekBar extends SeekBar {

    private Paint tickPaint;
    private List<Integer> tickPositions;
    private float pixelsPerUnit;

    private int trackHeight;

    public TickSeekBar(Context context) {
        super(context);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == tickPositions || tickPositions.size() == 0) {
            return;
        }
        for (int i = 0; i < tickPositions.size(); i++) {
            // Each tick value is scaled by 1000 before the pixel factor: with max 60000 on a 600
            // px track, pixelsPerUnit is 0.01, so tick 30 gives 30 * 1000 * 0.01 = 300 px past the
            // left padding.
            float x = tickPositions.get(i) * 1000 * pixelsPerUnit + getPaddingLeft();
            canvas.drawRect(x - trackHeight / 2, getHeight() / 2 - trackHeight / 2,
                    x + trackHeight / 2, getHeight() / 2 + trackHeight / 2, tickPaint);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        pixelsPerUnit = (float) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / (float) getMax();
        trackHeight = getProgressDrawable().getMinimumHeight();
    }

    public void setTicks(final List<Integer> ticks) {
        tickPaint = new Paint();
        tickPaint.setColor(Color.WHITE);

        if (null == tickPositions) {
            tickPositions = new ArrayList<>();
        } else {
            tickPositions = new ArrayList<>();
        }
        // Stores the caller's list itself, so later changes to that list appear on the next draw.
        tickPositions = ticks;
        invalidate();
    }
}
