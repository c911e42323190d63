/*
 * A fixed-size view, 24 by 12 as converted by ScreenSizeUtils, that fills a triangular path.
 * setDirection stores the direction and redraws. onDraw rebuilds the path on every pass from the
 * view's current size, so the triangle always spans the whole view.
 */
package com.taobao.trip.commonbusiness.joinjourney;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.zenvelix.commonui.utils.ScreenSizeUtils;

import mivevan.android.context.StaticContext;

/**
 * The bubble's pointer: a filled triangle pointing up at an anchor below it or down at one above.
 */
public class ArrowView extends View {

    /**
     * Computed once when the class loads; because these are public and non-final, a change affects
     * every arrow measured afterwards.
     */
    public static int DEFAULT_WIDTH = ScreenSizeUtils.pxToIosUipxWidth(StaticContext.c(), 24);
    public static int DEFAULT_HEIGHT = ScreenSizeUtils.pxToIosUipxWidth(StaticContext.c(), 12);

    public enum ArrowDirection {
        ARROW_UP, ARROW_DOWN
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ArrowDirection direction = ArrowDirection.ARROW_DOWN;

    public ArrowView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#CC000000"));
    }

    public void setDirection(ArrowDirection direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so layout params cannot resize the arrow.
        setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        path.reset();
        // ARROW_UP puts the base on the bottom edge and the tip at the top centre: for a 24x12
        // view the points are (0,12), (12,0) and (24,12). ARROW_DOWN mirrors this vertically.
        if (direction == ArrowDirection.ARROW_UP) {
            path.moveTo(0, h);
            path.lineTo(w / 2f, 0);
            path.lineTo(w, h);
        } else {
            path.moveTo(0, 0);
            path.lineTo(w / 2f, h);
            path.lineTo(w, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
