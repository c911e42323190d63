/*
 * Draws a bitmap clipped to a rounded rectangle. The constructor wraps the bitmap in a clamped
 * BitmapShader on an anti-aliased Paint, and draw fills a round rect with that paint so the bitmap
 * shows only inside the corners. setBounds must run before draw, because the rectangle that draw
 * uses is created only there. The intrinsic size is the bitmap's pixel size.
 */
package com.taobao.trip.usercenter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundImageDrawable extends Drawable {
    private Paint mPaint;
    private Bitmap mBitmap;
    private RectF rectF;
    private int mRadius;

    public RoundImageDrawable(Bitmap bitmap, int radius) {

        mRadius = radius;
        mBitmap = bitmap;
        // The shader is not scaled, so the bitmap is drawn at its own size from the canvas origin.
        // CLAMP repeats its edge pixels wherever the bounds reach past it.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(bitmapShader);

    }


    @Override
    public void draw(Canvas canvas) {
        // mRadius is used for both the x and y radius, so the corners are circular, and a radius
        // of 0 gives square corners.
        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap != null ? mBitmap.getWidth() : 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap != null ? mBitmap.getHeight() : 0;
    }

    @Override
    public void setAlpha(int alpha) {
        if (mPaint != null)
            mPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // Each call replaces the rectangle, so draw always uses the latest bounds.
        rectF = new RectF(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (mPaint != null)
            mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the area outside the rounded corners stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
