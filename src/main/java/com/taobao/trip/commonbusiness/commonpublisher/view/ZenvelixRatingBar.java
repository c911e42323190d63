package com.taobao.trip.commonbusiness.commonpublisher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars showing a score from 0 to the star count, in half steps. When a listener is set
 * the user can tap or drag to rate, and the listener gets the new score.
 */
public class ZenvelixRatingBar extends View {

    /** Told the score the user chose. */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int ON_COLOR = Color.parseColor("#FFC900");
    private static final int OFF_COLOR = Color.parseColor("#E6E6E6");

    private int mStarCount = 5;
    private float mStar;
    private final float mStarSize;
    private final float mStarPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private OnRatingChangeListener mListener;

    public ZenvelixRatingBar(Context context) {
        this(context, null);
    }

    public ZenvelixRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mStarPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setStarCount(int count) {
        mStarCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /** Shows the score, rounded down to a half star and kept within the star count. */
    public void setStar(float star) {
        float clamped = Math.max(0f, Math.min(mStarCount, star));
        mStar = (float) Math.floor(clamped * 2f) / 2f;
        invalidate();
    }

    public float getStar() {
        return mStar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mStarCount * mStarSize + (mStarCount - 1) * mStarPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private void starPath(float left, float top) {
        mPath.reset();
        float cx = left + mStarSize / 2f;
        float cy = top + mStarSize / 2f;
        float outer = mStarSize / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < mStarCount; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            starPath(left, top);
            mPaint.setColor(OFF_COLOR);
            canvas.drawPath(mPath, mPaint);
            float fill = Math.max(0f, Math.min(1f, mStar - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(ON_COLOR);
                canvas.drawPath(mPath, mPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            float star = (float) Math.ceil(x / (mStarSize + mStarPadding));
            star = Math.max(1f, Math.min(mStarCount, star));
            if (star != mStar) {
                setStar(star);
                mListener.onRatingChange(mStar);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
