/*
 * Draws one avatar bitmap that slides horizontally so its right edge marks an integer progress
 * point on a 0 to 100 scale. The bitmap is decoded once during construction. onLayout turns the
 * measured width into a per-unit pixel step, and setProgress and reset move the bitmap's left edge
 * and then request a redraw. setProgress uses the step from the last layout, so before the first
 * layout the step is zero and the bitmap stays one full width left of the view.
 */
package com.taobao.trip.commonbusiness.train.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class OccupyProgressHeader extends View {

    private Bitmap mBitmap;
    private Paint mPaint;
    /**
     * Left x of the bitmap in pixels; at progress 0 it equals minus the bitmap width, which places
     * the image just off the left edge.
     */
    private float mThumbLeft;
    private int mProgress;
    private int mBitmapWidth;
    /**
     * Pixels per progress unit (width / 100), refreshed on each layout and zero until the first
     * one.
     */
    private float mInterval;

    public OccupyProgressHeader(Context context) {
        super(context);
        initPaintAndBitmap();
    }

    public OccupyProgressHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaintAndBitmap();
    }

    public OccupyProgressHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintAndBitmap();
    }

    private void initPaintAndBitmap() {
        mPaint = new Paint();
        //开启防抖动
        mPaint.setDither(true);
        //获取头像资源
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commonbiz_train_occupy_head);
        mBitmapWidth = mBitmap.getWidth();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The position is rounded to a whole pixel, and the top is always 0.
        canvas.drawBitmap(mBitmap, Math.round(mThumbLeft), 0, mPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        // Example: width 500, bitmap 60, progress 50 gives a step of 5 and left = -60 + 250 = 190,
        // so the right edge lands at 250, the midpoint.
        mThumbLeft = -mBitmapWidth + mProgress * (width / 100f);
        mInterval = width / 100f;
    }

    public void reset() {
        mProgress = 0;
        mThumbLeft = -mBitmapWidth;
        invalidate();
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        mThumbLeft = -mBitmapWidth + progress * mInterval;
        invalidate();
    }
}
