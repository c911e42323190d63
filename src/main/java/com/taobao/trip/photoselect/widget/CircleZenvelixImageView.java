/*
 * Draws the inherited image view through a circular clip. The circle's diameter is the smaller of
 * width and height, so a non-square view shows a centred circle and leaves the rest undrawn.
 */
package com.taobao.trip.photoselect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * An image view that shows its image clipped to the largest circle centred in it.
 */
public class CircleZenvelixImageView extends ZenvelixImageView {

    private final Path clipPath = new Path();

    public CircleZenvelixImageView(Context context) {
        super(context);
    }

    public CircleZenvelixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleZenvelixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so the circle follows size changes. For a 200 by 100
        // view the circle is centred at (100, 50) with radius 50.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore bracket the clip so it does not carry into later drawing on the same
        // canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
