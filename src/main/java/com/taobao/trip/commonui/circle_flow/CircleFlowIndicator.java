/*
 * Draws one dot per carousel item in a centred row, white for the current item and translucent
 * grey otherwise. onSwitched stores position and count and requests a redraw, which onDraw then
 * paints.
 */
package com.taobao.trip.commonui.circle_flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one for each of its items; the dot of the item shown is filled
 * white, the others are grey.
 */
public class CircleFlowIndicator extends View {

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels; at density 2 the radius is 6 px.
        radius = 3 * context.getResources().getDisplayMetrics().density;
        activePaint.setColor(Color.WHITE);
        inactivePaint.setColor(0x80999999);
    }

    /** Shows the dot of position among count items. */
    public void onSwitched(int position, int count) {
        // A position outside 0 to count − 1 leaves every dot grey.
        this.current = position;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two dot diameters plus vertical padding, e.g. 24 px at density 2.
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onSwitched gives a positive count.
        if (count <= 0) {
            return;
        }
        float gap = radius * 3;
        // Centres the span between first and last centres: width 100, radius 6, count 3 gives gap
        // 18, start 32, centres 32, 50, 68.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + gap * i, y, radius, i == current ? activePaint : inactivePaint);
        }
    }
}
