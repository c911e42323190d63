/*
 * Draws a 270-degree arc gauge over a white disc, where the filled part and its colour show a
 * value from 0 to 100, and animates it from one value to another. initialize must run before the
 * first draw, since it builds the paints, paths and band colour list. onSizeChanged sets the
 * radius that onDraw builds every arc from. setCurrentProgress stores the start and end values and
 * calls startAnimation, whose update listener writes mCurrentProgress and endColor and calls
 * invalidate, and onDraw reads both back. Until that call mStartStatus stays true, and onDraw
 * shows mStartProgress in its 20-point band colour instead.
 */
package com.taobao.trip.commonui.train;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.taobao.trip.commonui.util.UIUtils;

import java.util.ArrayList;

/**
 * 高铁票预订率进度条
 */

public class RateProgressBar extends View {

    private int inset = 12;
    private Context context;
    private int strokeWidth;
    private Paint trackPaint, progressPaint, highlightPaint, borderPaint, centerPaint;
    private Path trackPath, progressPath;
    private int radius;
    private int startAngle, sweepAngle, maxSweep, maxProgress;
    public int mCurrentProgress;
    private int endColor;
    public int mStartProgress = 0;
    public int mEndProgress = 0;
    public boolean mStartStatus = true;
    private Animator.AnimatorListener animatorListener;
    private ArrayList<Integer> gradientColors;
    /**
     * The five band colours, added in this order to gradientColors by initialize, which getColorAt
     * indexes by progress / 20.
     */
    int color1 = 0xFFFF7300;//最低等级 20之前
    int color2 = 0xFFFFAE4D;//较低等级 20-40之间
    int color3 = 0xFF3377FF;//2级等级 40-60之间
    int color4 = 0xFF3EC1CD;//较高等级 60-80之间
    int color5 = 0xFF3ECD95;//最好   80-100之间


    public RateProgressBar(Context context) {
        super(context);
        this.context = context;
    }

    public RateProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RateProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    //每 20 个进度对应一种颜色
    private int getColorAt(int position) {
        // Integer division maps each 20-point band to one index, e.g. 45 gives 2 (the third
        // colour); values from -19 to 19 all give 0 because Java division truncates toward zero.
        int safeIndex = position / 20;
        safeIndex = safeIndex >= 0 ? safeIndex : 0;
        // Out-of-range indexes clamp to the last colour, so 100 (index 5) uses the fifth;
        // gradientColors is null until initialize runs, so calling this earlier fails.
        safeIndex = (safeIndex < gradientColors.size()) ? safeIndex : gradientColors.size() - 1;
        return gradientColors.get(safeIndex);
    }

    /**
     * Returns the spec size for EXACTLY, the smaller of 200dp and the spec size for AT_MOST, and 0
     * for UNSPECIFIED.
     */
    private int measureDimension(int measureSpec) {
        int result = 0;

        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(UIUtils.dip2px(context, 200), specSize);
        }

        return result;
    }


    public int getProgressColor(int progress) {
        return getColorAt(progress);
    }

    /**
     * A stroke of 0 selects a 10dp default; onDraw, getColorAt and startAnimation all rely on the
     * objects created here.
     */
    public void initialize(int stroke) {
        strokeWidth = stroke == 0 ? UIUtils.dip2px(context, 10) : stroke;

        gradientColors = new ArrayList<>();
        gradientColors.add(color1);
        gradientColors.add(color2);
        gradientColors.add(color3);
        gradientColors.add(color4);
        gradientColors.add(color5);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeJoin(Paint.Join.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.parseColor("#fff2f3f5"));

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStrokeWidth(4);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(0xFFFFFFFF);

        trackPath = new Path();
        progressPath = new Path();

        // Canvas angles run clockwise from the positive x axis, so the arc starts at the lower
        // left and sweeps 270 degrees to the lower right, leaving the bottom open.
        startAngle = -225;
        sweepAngle = 270;
        maxSweep = 270;
        maxProgress = 100;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Puts the origin at the centre of a square of side 2 * radius anchored at the top-left,
        // so every arc can be built around (0, 0).
        canvas.translate(radius, radius);

        canvas.drawCircle(0, 0, radius, centerPaint);

        //画预订率轨道
        //画灰色背景
        int trackRadius = radius - inset;
        trackPaint.setColor(Color.parseColor("#EBEBEB"));
        trackPath.reset();
        // Bounds shrink by half the stroke because a stroke is centred on its path; with radius
        // 100, inset 12 and stroke 10 the oval spans -83 to 83, so the stroke's outer edge reaches
        // 88.
        trackPath.addArc(
                -trackRadius + strokeWidth / 2,
                -trackRadius + strokeWidth / 2,
                trackRadius - strokeWidth / 2,
                trackRadius - strokeWidth / 2,
                startAngle,
                sweepAngle);
        canvas.drawPath(trackPath, trackPaint);


        //画进度
        //将进度限制在 0 到最大值之间
        if (mCurrentProgress > maxProgress) {
            // The clamp writes back into the field, so an end value of 150 is stored as 100 after
            // the next draw.
            mCurrentProgress = maxProgress;
        } else if (mCurrentProgress < 0) {
            mCurrentProgress = 0;
        }

        // mStartStatus is only cleared by setCurrentProgress, so before any animation this branch
        // draws the static start value.
        if (mStartStatus) {
            // Each progress point is worth 270 / 100 = 2.7 degrees, so a start of 40 sweeps 108
            // degrees.
            float percent = (float) maxSweep / maxProgress;
            int startProgress = mStartProgress;
            float progressPercent = startProgress * percent;

            progressPath.reset();
            int color = getProgressColor(startProgress);
            progressPaint.setColor(color);
            int r = radius - inset;
            progressPath.addArc(
                    -r + strokeWidth / 2,
                    -r + strokeWidth / 2,
                    r - strokeWidth / 2,
                    r - strokeWidth / 2,
                    startAngle,
                    (int) progressPercent);
            canvas.drawPath(progressPath, progressPaint);
        } else {
            // Uses the animator's latest values: progress 50 sweeps (int) 135.0 = 135 degrees, and
            // the colour is the blended endColor rather than the band colour of the current value.
            int sweep = (int) (((float) maxSweep / maxProgress) * mCurrentProgress);
            progressPath.reset();
            int color = endColor;
            progressPaint.setColor(color);
            int r = radius - inset;
            progressPath.addArc(
                    -r + strokeWidth / 2,
                    -r + strokeWidth / 2,
                    r - strokeWidth / 2,
                    r - strokeWidth / 2,
                    startAngle,
                    sweep);
            canvas.drawPath(progressPath, progressPaint);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //Get the width measurement
        int widthSize = measureDimension(widthMeasureSpec);
        //Get the height measurement
        int heightSize = measureDimension(heightMeasureSpec);
        //MUST CALL THIS
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the shorter side keeps the circle inside both dimensions, e.g. 300x200 gives a
        // radius of 100.
        radius = Math.min(w, h) / 2;
        int lineLength = (int) Math.ceil(radius / Math.sqrt(2));
    }

    /**
     * Switches onDraw to the animated branch and starts animating immediately; mCurrentProgress is
     * set to the end value here and then overwritten by every animation update.
     */
    public void setCurrentProgress(int startProgress, int endProgress, Animator.AnimatorListener listener) {
        mCurrentProgress = endProgress;
        mStartStatus = false;
        mEndProgress = endProgress;
        mStartProgress = startProgress;
        this.animatorListener = listener;
        startAnimation();

    }

    public void startAnimation() {
        // Animates two values together: the colour blends from the start band's colour to the end
        // band's colour through ArgbEvaluator, while "progress" runs as an int; the update
        // listener reads both back by these names.
        PropertyValuesHolder pvh = PropertyValuesHolder.ofObject("argb", new ArgbEvaluator(), getColorAt(mStartProgress), getColorAt(mEndProgress));
        PropertyValuesHolder propertyAngle = PropertyValuesHolder.ofInt("progress", mStartProgress, mEndProgress);
        ValueAnimator animatorCircle = ObjectAnimator.ofPropertyValuesHolder(propertyAngle, pvh);
        // 10 ms per progress point, e.g. 20 to 80 lasts 600 ms; equal start and end values give a
        // zero duration.
        animatorCircle.setDuration(Math.abs(mEndProgress - mStartProgress) * 10);
        animatorCircle.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorCircle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue("progress");
                int color = (int) animation.getAnimatedValue("argb");
                mCurrentProgress = progress;
                endColor = color;
                invalidate();
            }
        });

        // The caller's listener receives the animator's lifecycle callbacks; a null listener is
        // skipped.
        if (animatorListener != null) {
            animatorCircle.addListener(animatorListener);
        }

        animatorCircle.start();

    }


}
