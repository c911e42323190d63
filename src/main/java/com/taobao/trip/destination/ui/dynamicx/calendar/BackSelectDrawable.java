/*
 * Draws the background of a calendar tab: a rounded rectangle that stops one corner radius above
 * the bottom edge and, when selected, a downward triangle filling that strip below the tab's
 * middle. setBounds must run before draw, because it computes the rectangle that draw uses.
 */
package com.taobao.trip.destination.ui.dynamicx.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.trip.destination.poi.utils.ScreenUtils;

import mivevan.android.context.StaticContext;

public class BackSelectDrawable extends Drawable {
    private Paint paint = new Paint();
    private boolean selected;
    private int cornerRadius;
    private RectF bounds;
    private int bottomInset;

    public BackSelectDrawable() {
        paint.setAntiAlias(true);
        cornerRadius = ScreenUtils.scaleWidth(StaticContext.context(), 12);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Picks a fixed yellow or grey fill and requests a redraw. A later setPaintColor call replaces
     * that fill.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            paint.setColor(Color.parseColor("#FFDD00"));
        } else {
            paint.setColor(Color.parseColor("#F7F8FA"));
        }
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Recomputed on each draw with the same 12-unit scaling as the field, so it gives the same
        // radius.
        int cornerRadius = ScreenUtils.scaleWidth(StaticContext.context(), 12);
        canvas.drawRoundRect(bounds, (float) cornerRadius, (float) cornerRadius, paint);
        if (selected) {
            Path trianglePath = buildOutPath(bounds);
            canvas.drawPath(trianglePath, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Keeps the full bottom edge for the triangle's tip while the rectangle ends cornerRadius
        // higher. For example, bounds (0,0,300,200) with a scaled radius of 12 give a rectangle
        // reaching y=188.
        bottomInset = bottom;
        bounds = new RectF(left, top, right, bottomInset - cornerRadius);

    }

    private Path buildOutPath(RectF bound) {
        float triangleSize = ScreenUtils.scaleWidth(StaticContext.context(), 14);
        // The tip sits at right/2, which is the horizontal center only when the left bound is 0.
        // With right 300 and a scaled size of 14, the base runs from x=136 to 164 at y=188 and the
        // tip is at (150,200).
        float x1 = bounds.right / 2 - triangleSize;
        Path trianglePath = new Path();
        trianglePath.moveTo(x1, bound.bottom);
        trianglePath.lineTo(bounds.right / 2, bottomInset);
        trianglePath.lineTo(bounds.right / 2 + triangleSize, bound.bottom);
        trianglePath.close();
        return trianglePath;
    }
}
