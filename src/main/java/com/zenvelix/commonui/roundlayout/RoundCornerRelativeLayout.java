/*
 * Clips a RelativeLayout's drawing through a RoundCornerViewDelegate. Each layout hands the
 * delegate the new width and height, and each draw lets the delegate prepare the canvas before the
 * children are drawn.
 */
package com.zenvelix.commonui.roundlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout whose content is clipped to a rounded rectangle (RoundCornerViewDelegate's radius). */
public class RoundCornerRelativeLayout extends RelativeLayout {
    private final RoundCornerViewDelegate delegate;

    public RoundCornerRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundCornerViewDelegate(this, context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout, so the delegate's area follows size changes.
        delegate.setRoundRectArea(0, 0, 0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // The canvas goes back to the count saved before the delegate's call, so whatever the
        // delegate saves or clips is undone after this view draws.
        int saveCount = canvas.getSaveCount();
        delegate.drawCanvasLayer(canvas);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
