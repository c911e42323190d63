/*
 * Draws a turnable chevron centred in the view's padded area; setAngle stores the angle and asks
 * for a redraw, and onDraw turns the canvas about the centre before stroking a freshly built path.
 */
package com.taobao.trip.fliggybuy.basic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small chevron that points down at angle 0; setAngle turns it (180 points it up), as used to
 * show an expanded or folded panel.
 */
public class ArrowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float angle;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#919499"));
        // A 1.5dp stroke, turned into pixels by the screen density.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // One stroke width comes off each side so the rounded line ends stay inside the padded
        // area.
        float size = Math.min(w, h) - paint.getStrokeWidth() * 2;
        // A view too small to fit the stroke draws nothing.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // save and restore keep the rotation from carrying over to later drawing on the same
        // canvas.
        canvas.save();
        canvas.rotate(angle, cx, cy);
        path.reset();
        // With size 20 about centre (10, 10) the path runs (0, 5) to (10, 15) to (20, 5): a V half
        // as tall as it is wide, pointing down.
        path.moveTo(cx - size / 2f, cy - size / 4f);
        path.lineTo(cx, cy + size / 4f);
        path.lineTo(cx + size / 2f, cy - size / 4f);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
