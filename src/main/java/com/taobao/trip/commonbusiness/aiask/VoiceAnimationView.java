/*
 * Draws a row of vertical bars that jump to random heights during voice input. An endless
 * ValueAnimator refills the shared lines array at most every 200 ms and calls invalidate, and
 * onDraw paints each entry as a bar centred on the view's middle row. setAnimationSpeed scales the
 * heights used on the next refresh.
 */
package com.taobao.trip.commonbusiness.aiask;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import app.util.LinearInterpolatorSetter;

public class VoiceAnimationView extends View {

    private Paint paint;

    private int lineCount = 20;

    /**
     * One bar length in pixels for each bar, written by the animator listener and read by onDraw;
     * all zero before the first tick.
     */
    private float[] lines;

    private ValueAnimator animator;

    private Random random;

    /**
     * Fraction of the view height used as the maximum bar length; 1/100 until setAnimationSpeed
     * changes it.
     */
    private float animHeight = 1 / 100f;

    public VoiceAnimationView(Context context) {
        super(context);
        initView();
    }

    public VoiceAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        lines = new float[lineCount];
        random = new Random();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half of one slot width: with width 400 and 20 bars, bars sit at x = 10, 30, ..., 390,
        // one per 20-pixel slot.
        float startX = getWidth() / (lineCount * 2f);
        float endX = startX;
        for (int i = 0; i < lineCount; i++) {
            canvas.drawLine(startX, getHeight() / 2f + lines[i] / 2,
                    startX, getHeight() / 2f - lines[i] / 2, paint);
            startX += 2 * endX;
        }
    }

    /**
     * 设置动画速度
     */
    public void setAnimationSpeed(float volume) {
        // Changes only bar height, not timing: volume 9 gives 0.1, so a 200-pixel view caps bars
        // at 200 × 0.1 + 2 = 22 pixels.
        animHeight = (volume + 1) / 100f;
    }

    /**
     * 启动声音动画
     */
    public void startAnimation() {
        stopAnimation();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        LinearInterpolatorSetter.setLinearInterpolator(animator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private long timeInterval = 200;
            private long lastUpdateTime = 0;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener runs every frame, and frames are skipped until 200 ms have passed,
                // giving about five refreshes a second; the first frame always passes because
                // lastUpdateTime starts at 0.
                if(System.currentTimeMillis() - lastUpdateTime < timeInterval) {
                    return;
                }
                lastUpdateTime = System.currentTimeMillis();
                for (int i = 0; i < lineCount; i++) {
                    float base = getHeight() * animHeight + 2;
                    // Draws base plus a value in [-base, base), and the clamp cuts the upper half
                    // down to base, so about half the bars reach full height while the rest spread
                    // below it.
                    float rand = (float) ((random.nextDouble() * 2 - 1) * base);
                    float num = base + rand;
                    if (num < 0) {
                        num = 0;
                    } else if (num > base) {
                        num = base;
                    }
                    lines[i] = num;
                }
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

}
