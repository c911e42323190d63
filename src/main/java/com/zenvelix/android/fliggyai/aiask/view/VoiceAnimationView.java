/*
 * Draws a row of rounded vertical bars centred on the view's middle line and animates their
 * heights to show voice activity. startAnimation gives each bar its own looping animator. Each
 * update writes that bar's height into barHeights and invalidates the view, and onDraw reads
 * barHeights to draw. stopAnimation and detaching from the window cancel all the animators.
 */
package com.zenvelix.android.fliggyai.aiask.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class VoiceAnimationView extends View {

    private Paint paint;
    //bar 数量
    private int barCount = 18;
    //bar 高度
    private float[] barHeights;
    //每个 bar 的 Animator
    private ValueAnimator[] animators;
    //动画效果的速度
    private float speed = 1f / 100f;

    public VoiceAnimationView(Context context) {
        super(context);
        initPaint();
    }

    public VoiceAnimationView(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xFF6666FF);  // 蓝色
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Both arrays are sized from barCount here, so barCount must be set before this runs.
        barHeights = new float[barCount];
        animators = new ValueAnimator[barCount];
        Random random = new Random();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    animator.cancel();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Splits the width into barCount*2 slots and draws each bar on a slot boundary; for
        // example, width 360 with 18 bars gives gap 10 and bars at x = 10, 30, …, 350.
        float gap = getWidth() / (barCount * 2f);
        float startX = gap;

        for (int i = 0; i < barCount; i++) {
            float centerY = getHeight() / 2f;
            // Half the bar height goes above the centre line and half below it.
            canvas.drawLine(startX, centerY + barHeights[i] / 2f, startX, centerY - barHeights[i] / 2f, paint);
            startX += gap * 2;
        }
    }

    public void setAnimationSpeed(float speed) {
        // Maps the input onto the multiplier with a floor of 0.05; for example, speed 30 gives
        // 0.05 + 0.3 = 0.35.
        this.speed = 0.05F + (speed / 100F);
    }

    public void setColor(int color){
        if(paint != null){
            paint.setColor(color);
        }
    }

    public void startAnimation() {
        // Cancels any running animators first, so repeated starts do not stack.
        stopAnimation();
        for (int i = 0; i < barCount; i++) {
            // Each cycle lasts one second, rises from 0.2 to 1 and falls back, and repeats
            // forever.
            ValueAnimator animator = ValueAnimator.ofFloat(0.2f, 0.5f, 0.8f, 0.9f, 0.95f, 1f, 0.95f, 0.9f, 0.8f, 0.5f, 0.2f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            // Start delays of 0, 100, 200, 300 and 400 ms repeat every five bars, which offsets
            // the bars into a wave.
            animator.setStartDelay((i % 5) * 100);

            final int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float h = getHeight();
                    // Height = animated fraction × view height × speed, capped at the view height;
                    // for example, height 100, value 1 and speed 0.35 give 35.
                    float value = (float) animation.getAnimatedValue() * h * speed;
                    barHeights[index] = Math.min(value, getHeight());

                    invalidate();
                }
            });
            animator.start();
            animators[i] = animator;
        }
    }

    public void stopAnimation() {
        if (animators != null && animators.length > 0) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    animator.cancel();
                }
            }
        }
    }

}
