/*
 * Holds a ShapeDrawable together with a drawing position, a cached color and a separate Paint, so
 * callers can move, resize, tint and fade one shape through one object. Size calls go straight to
 * the drawable's Shape, so the drawable must be non-null and have a Shape set before they are
 * used.
 */
package com.zenvelix.commonui.viewpagerindicator.holder;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class ZenvelixShapeHolder {
    public ZenvelixShapeHolder(ShapeDrawable shape){
	this.shape = shape;
    }
    private float x = 0, y = 0;
    private ShapeDrawable shape;
    private int color;
    private Paint paint;

    public int getColor() {
        return color;
    }

    public float getHeight() {
        return shape.getShape().getHeight();
    }

    /**
     * Returns the Paint given to setPaint, not the drawable's own paint that setColor writes to.
     */
    public Paint getPaint() {
        return paint;
    }

    public ShapeDrawable getShape() {
        return shape;
    }

    public float getWidth() {
        return shape.getShape().getWidth();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void resizeShape(float width, float height) {
        shape.getShape().resize(width, height);
    }

    public void setAlpha(float alpha) {
        // Maps an alpha from 0 to 1 onto 0 to 255 with rounding; 0.5 gives 127.5 plus 0.5, so 128.
        shape.setAlpha((int) (alpha * 255 + 0.5f));
    }

    public void setColor(int color) {
        shape.getPaint().setColor(color);
        this.color = color;
    }

    public void setHeight(float height) {
        Shape s = shape.getShape();
        s.resize(s.getWidth(), height);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setShape(ShapeDrawable shape) {
        this.shape = shape;
    }

    public void setWidth(float width) {
        Shape s = shape.getShape();
        s.resize(width, s.getHeight());
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

}
