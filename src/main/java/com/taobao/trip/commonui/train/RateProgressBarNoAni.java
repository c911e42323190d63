/*
 * Draws a static version of the same 270-degree gauge: a translucent track and a white arc whose
 * length follows a 0–100 value, with no band colours and no animation. initialize must run before
 * the first draw to create the paints and paths, and onSizeChanged sets the radius that every arc
 * is built from. setProgress stores the value and requests a redraw, and onDraw clamps it and
 * turns it into an arc length.
 */
package com.taobao.trip.commonui.train;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.taobao.trip.commonui.util.UIUtils;

/**
 * 高铁票预订率进度条
 */

public class RateProgressBarNoAni extends View {

    /**
     * Gap in pixels between the circle of the given radius and the arcs' outer edge.
     */
    private int inset = 8;
    private Context context;
    private int strokeWidth;
    private Paint trackPaint, progressPaint, centerPaint;
    private Path trackPath, progressPath;
    private int radius;
    private int startAngle, sweepAngle, maxSweep, maxProgress;
    public int mCurrentProgress;
    public int mStartProgress = 0;
    public int mEndProgress = 0;
    public boolean mStartStatus = true;
    int color1 = 0xFFFF7300;//最低等级 20之前
    int color2 = 0xFFFFAE4D;//较低等级 20-40之间
    int color3 = 0xFF3377FF;//2级等级 40-60之间
    int color4 = 0xFF3EC1CD;//较高等级 60-80之间
    int color5 = 0xFF3ECD95;//最好   80-100之间

    public RateProgressBarNoAni(Context context) {
        super(context);
        this.context = context;
    }

    public RateProgressBarNoAni(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RateProgressBarNoAni(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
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

    /**
     * A stroke of 0 selects a 10dp default; onDraw dereferences these paints and paths, so it must
     * not run before this.
     */
    public void initialize(int stroke) {
        strokeWidth = stroke == 0 ? UIUtils.dip2px(context, 10) : stroke;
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


        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(0xFFFFFFFF);

        trackPath = new Path();
        progressPath = new Path();

        // Angles run clockwise from the positive x axis, so the arc goes from the lower left
        // through the top to the lower right, leaving the bottom open.
        startAngle = -225;
        sweepAngle = 270;
        maxSweep = 270;
        maxProgress = 100;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to the centre of the 2 * radius square at the top-left, so the arcs are
        // built around (0, 0).
        canvas.translate(radius, radius);

        //画预订率轨道
        int trackRadius = radius - inset;
        trackPaint.setColor(Color.parseColor("#64ffffff"));
        trackPath.reset();
        // Bounds shrink by half the stroke because strokes are centred on the path; radius 100,
        // inset 8 and stroke 10 give an oval from -87 to 87.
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
            // The clamp writes back into the field, so setProgress(150) leaves 100 stored after
            // the next draw.
            mCurrentProgress = maxProgress;
        } else if (mCurrentProgress < 0) {
            mCurrentProgress = 0;
        }

        // 2.7 degrees per point, truncated to whole degrees, e.g. 33 gives (int) 89.1 = 89.
        int sweep = (int) (((float) maxSweep / maxProgress) * mCurrentProgress);
        progressPath.reset();
        int color = Color.WHITE;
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
        // Half the shorter side keeps the circle inside both dimensions, e.g. 300x200 gives 100.
        radius = Math.min(w, h) / 2;
        int lineLength = (int) Math.ceil(radius / Math.sqrt(2));
    }


    /**
     * Any int is accepted here and is clamped to 0..100 only when drawn; invalidate schedules
     * onDraw instead of drawing at once.
     */
    public void setProgress(int progress) {
        mCurrentProgress = progress;
        invalidate();
    }

}
