/*
 * Wraps a ShapeDrawable and keeps x and y beside it. The drawable's bounds stay at the origin, so
 * whoever draws it has to apply those coordinates, for example by translating the canvas. Width
 * and height are read from the inner Shape, and are 0 when there is none.
 */
package com.taobao.trip.commonui.widget.holder;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * One dot of an indicator: a shape drawable with its position, size and opacity.
 */
public class FliggyShapeHolder {

    private final ShapeDrawable shape;
    private float x;
    private float y;

    public FliggyShapeHolder(ShapeDrawable shape) {
        this.shape = shape;
    }

    public ShapeDrawable getShape() {
        return shape;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        Shape s = shape.getShape();
        return s == null ? 0 : s.getWidth();
    }

    public float getHeight() {
        Shape s = shape.getShape();
        return s == null ? 0 : s.getHeight();
    }

    /** Resizes the shape and its drawing bounds. */
    public void resizeShape(float width, float height) {
        Shape s = shape.getShape();
        if (s != null) {
            s.resize(width, height);
        }
        // Bounds are set even with no Shape, always starting at 0,0; fractional sizes are
        // truncated, so 10.7 becomes 10.
        shape.setBounds(0, 0, (int) width, (int) height);
    }

    public void setPaint(Paint paint) {
        // Paint.set copies the argument's settings into the drawable's own Paint, so later changes
        // to the argument do not reach it.
        shape.getPaint().set(paint);
    }

    /** 0 is transparent, 1 opaque. */
    public void setAlpha(float alpha) {
        // The value is clamped to 0..1 and scaled to 0..255; 0.5 gives 127 because the cast
        // truncates 127.5.
        shape.setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
    }
}
