/*
 * Shows a list of short texts one at a time and scrolls through them in a single pass. setData
 * fills the text list from a JSON array. startScroll then waits three seconds and runs a 200 ms
 * animation. The animation slides the current text up and fades it out, fades the next one in, and
 * eases the view's width from one text's width to the other. It repeats after each pause. After
 * the last text scrolls back to the first, the cycle stops, the view is marked completed and the
 * listener is called.
 */
package com.taobao.trip.home.view.bottomoverlay.aiask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.InverseLerp;
import app.util.LinearInterpolatorSetter;
import app.util.LinearLerp;

public class AIAskPopTextScrollView extends View {
    public static final long SCROLL_DURATION = 200l;
    public interface OnScrollCompleteListener {
        void onScrollComplete();
    }
    /**
     * Display texts, parallel to textDataIndexes. textDataIndexes holds each text's position in
     * the source array, since blank or failing entries are skipped.
     */
    List<String> texts = new ArrayList<>();
    private final List<Integer> textDataIndexes = new ArrayList<>();
    /**
     * Last measured or laid-out height. onDraw moves the current text up by this amount times
     * offset, so at offset 1 the text has left the view.
     */
    private int height;
    /**
     * Posts the delayed steps to the main thread, where the animator and drawing also run.
     */
    private Handler handler;
    OnScrollCompleteListener scrollCompleteListener;

    public AIAskPopTextScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        // With COMPLEX_UNIT_PX, applyDimension returns the value as given, so the size is exactly
        // what UnitUtils.toPx returns for 26.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, UnitUtils.toPx(context,26), context.getResources().getDisplayMetrics()));
        paint.setColor(Color.WHITE);
        handler = new Handler(Looper.getMainLooper());
    }

    public AIAskPopTextScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIAskPopTextScrollView(Context context) {
        this(context, null);
    }

    private Paint paint;
    int currentIndex = 0;
    float offset = 0;
    boolean scrolling = false;
    /**
     * Fraction from 0 to 1 that blends the measured width from the current text's width toward the
     * next text's width.
     */
    float widthOffset;
    private float currentTextWidth;
    private float nextTextWidth;
    float currentAlpha = 1;
    float nextAlpha = 0;
    /**
     * Set once a full cycle ends. After that startScroll does nothing, and setData leaves this
     * flag unchanged.
     */
    boolean completed = false;
    private JSONArray data;
    private ValueAnimator animator;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;
        if (texts.isEmpty()) {
            widthSize = 0;
            heightSize = 0;
        } else {
            String currentText = texts.get(currentIndex);
            // The widths are cached here for onDraw, so drawing depends on a measure pass running
            // first. The animation's update listener requests layout on every frame for that
            // reason.
            currentTextWidth = paint.measureText(currentText);
            String nextText;
            // At the last index the next text wraps to the first, matching the final scroll back
            // to the start.
            if (currentIndex < texts.size() - 1) {
                nextText = texts.get(currentIndex + 1);
            } else {
                nextText = texts.get(0);
            }
            nextTextWidth = paint.measureText(nextText);
            // Width blends linearly: current 100, next 60 and widthOffset 0.5 give ceil(-40 * 0.5
            // + 100) = 80, plus padding.
            widthSize = (int) Math.ceil((nextTextWidth - currentTextWidth) * widthOffset + currentTextWidth) + getPaddingLeft() + getPaddingRight();
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            heightSize = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top) + getPaddingTop() + getPaddingBottom();
        }
        int measuredWidth = resolveSize(widthSize, widthMeasureSpec);
        int measuredHeight = resolveSize(heightSize, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        this.height = measuredHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (texts.isEmpty()) {
            return;
        }

        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        final float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // ascent is negative, so this baseline places the text's ascent-to-descent span in the
        // middle of the content height.
        final float startY = getPaddingTop() + (height - fontMetrics.descent - fontMetrics.ascent) / 2;

        canvas.save();

        String text = texts.get(currentIndex);
        // currentTextWidth here is the value cached by the last onMeasure. It is combined with the
        // content width and left padding to get x.
        float x = InverseLerp.inverseLerp(getWidth() - getPaddingLeft() - getPaddingRight(), currentTextWidth, 2, getPaddingLeft());
        paint.setAlpha((int) (currentAlpha * 255));
        // With a height of 40 and offset 0.5, the current text is drawn 20 px above its rest
        // position.
        canvas.drawText(text, x, startY - this.height * offset, paint);

        // The next text is drawn at every index except the last. At the last index it appears only
        // while a scroll runs, when the first text is coming back in.
        if (currentIndex < texts.size() - 1 || (currentIndex == texts.size() - 1 && offset > 0)) {
            String nextText;
            if (currentIndex < texts.size() - 1) {
                nextText = texts.get(currentIndex + 1);
            } else {
                nextText = texts.get(0);
            }
            float x2 = InverseLerp.inverseLerp(getWidth() - getPaddingLeft() - getPaddingRight(), nextTextWidth, 2, getPaddingLeft());
            paint.setAlpha((int) (nextAlpha * 255));
            canvas.drawText(nextText, x2, LinearLerp.lerp(1, offset, this.height, startY), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling fires onAnimationEnd, which may post the next step. Removing callbacks
        // afterwards clears that post as well, so this order matters.
        if (animator != null) {
            animator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    // Starts the next scroll animation after a three second pause.
    final void scheduleNext() {
        handler.postDelayed(this::runAnimation, 3000l);
    }

    /** Runs the view's text animation step; dispatched runnables hold the view only. */
    public static void runAnimation(AIAskPopTextScrollView view) {
        view.runAnimation();
    }

    private void runAnimation() {
        // ObjectAnimator drives these names through setOffset, setCurrentAlpha, setNextAlpha and
        // setWidthOffset. The update listener also copies the values into the fields and requests
        // layout, so the width follows every frame.
        animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("offset", 0, 1),
                PropertyValuesHolder.ofFloat("currentAlpha", 1, 0),
                PropertyValuesHolder.ofFloat("nextAlpha", 0, 1),
                PropertyValuesHolder.ofFloat("widthOffset", 0, 1)
        );
        animator.setDuration(SCROLL_DURATION);
        LinearInterpolatorSetter.setLinearInterpolator(animator);
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue("offset");
            currentAlpha = (float) animation.getAnimatedValue("currentAlpha");
            nextAlpha = (float) animation.getAnimatedValue("nextAlpha");
            widthOffset = (float) animation.getAnimatedValue("widthOffset");
            requestLayout();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Returns to the resting state before the next index is chosen. This also runs
                // when the animator is cancelled.
                offset = 0;
                widthOffset = 0;
                currentAlpha = 1;
                nextAlpha = 0;
                // With n texts the cycle takes n animations: n-1 forward steps, then one that
                // scrolls from the last text back to the first and ends at index 0.
                if (currentIndex >= texts.size() - 1) {
                    currentIndex = 0;
                    widthOffset = 0;
                    scrolling = false;
                    requestLayout();
                    invalidate();
                    completed = true;
                    if (scrollCompleteListener != null) {
                        scrollCompleteListener.onScrollComplete();
                    }
                } else {
                    currentIndex++;
                    requestLayout();
                    invalidate();
                    scheduleNext();
                }
            }
        });
        animator.start();
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    public float getCurrentAlpha() {
        return currentAlpha;
    }

    public void setCurrentAlpha(float currentAlpha) {
        this.currentAlpha = currentAlpha;
        invalidate();
    }

    public float getNextAlpha() {
        return nextAlpha;
    }

    public void setNextAlpha(float nextAlpha) {
        this.nextAlpha = nextAlpha;
        invalidate();
    }

    public void setData(JSONArray data) {
        this.data = data;
        texts.clear();
        textDataIndexes.clear();
        // Null data leaves the list empty. onMeasure then asks for zero size, and startScroll
        // returns at once.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                try {
                    String text = data.getJSONObject(i).getString("text");
                    // Texts are limited to 10 characters.
                    if (text == null) {
                        text = "";
                    } else if (text.length() > 10) {
                        text = text.substring(0, 10);
                    }
                    // A 12-character text keeps its first 10 characters. Empty or missing texts
                    // are dropped, so positions in texts and data can differ.
                    if (!text.isEmpty()) {
                        texts.add(text);
                        textDataIndexes.add(i);
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("AIAskPopTextScrollView", e);
                }
            }
        }
        // Resets the scroll position but not scrolling or completed. It also does not stop a
        // running animator or a pending step.
        currentIndex = 0;
        offset = 0;
        widthOffset = 0;
        currentAlpha = 1;
        nextAlpha = 0;
        requestLayout();
        invalidate();
    }

    public void startScroll() {
        if (texts.isEmpty()) {
            return;
        }
        // scrolling stays true from here until the last animation ends, so repeated calls do not
        // post extra steps.
        if (scrolling) {
            return;
        }
        if (completed) {
            return;
        }
        scrolling = true;
        scheduleNext();
    }

    public void setWidthOffset(float widthOffset) {
        this.widthOffset = widthOffset;
        requestLayout();
        invalidate();
    }

    public String getCurrentJumpUrl() {
        // Returns null when there is no data, or when the index has no mapped entry, for example
        // when texts is empty.
        if (data == null || data.isEmpty() || currentIndex >= textDataIndexes.size()) {
            return null;
        }
        try {
            // Reads through textDataIndexes: for data [{text:''},{text:'Hi'}], texts is ['Hi'] and
            // index 0 reads jumpUrl from data entry 1.
            return data.getJSONObject(textDataIndexes.get(currentIndex)).getString("jumpUrl");
        } catch (Exception e) {
            UniApi.getLogger().e("AIAskPopTextScrollView", e);
            return null;
        }
    }

    public void setOnScrollCompleteListener(OnScrollCompleteListener scrollCompleteListener) {
        this.scrollCompleteListener = scrollCompleteListener;
    }
}
