/*
 * Draws the round white thumb of a toggle switch on a SuperTextView at horizontal position
 * thumbOffset. When no animation is running, d snaps the offset to the far right if the view is
 * selected and to 0 otherwise. animateThumb runs a 500 ms ValueAnimator that writes thumbOffset
 * and invalidates the view on each frame, so d paints the intermediate positions.
 */
package com.taobao.trip.fliggybuy.basic.widget.custom_adjusters;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.coorchice.library.SuperTextView;

public class SwitchAdjuster extends SuperTextView.Adjuster {
    /**
     * Pixel shift of the thumb from its leftmost spot; shared between the animator and d.
     */
    float thumbOffset = 0f;
    private int color = Color.WHITE;
    private Paint paint;
    private ValueAnimator animator;

    public SwitchAdjuster() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public boolean f(SuperTextView view, MotionEvent event) {
        return false;
    }
    static void animateThumb(SwitchAdjuster adjuster, SuperTextView view, boolean toLeft) {
        // Cancelling first keeps two animators from writing thumbOffset at once; the new one
        // starts from the current offset.
        if (adjuster.animator != null && adjuster.animator.isRunning()) {
            adjuster.animator.cancel();
        }

        float density = view.getContext().getResources().getDisplayMetrics().density;
        int margin = (int) (1 * density);

        int cx = (view.getMeasuredHeight() - margin * 2) / 2;
        float start = adjuster.thumbOffset;
        // For an even height this works out to width minus height, e.g. 60×30 gives 30, matching
        // the selected offset in d.
        int end = view.getMeasuredWidth() - margin * 2 - cx * 2;
        // When toLeft is false the thumb returns to offset 0; when true it goes to the far end.
        if (!toLeft) {
            start = adjuster.thumbOffset;
            end = 0;
        }
        adjuster.animator = ValueAnimator.ofFloat(start, end);
        adjuster.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                adjuster.thumbOffset = (float) animator.getAnimatedValue();
                view.invalidate();
            }
        });
        adjuster.animator.setDuration(500);
        adjuster.animator.start();
    }

    @Override
    protected void d(SuperTextView view, Canvas canvas) {
        paint.setColor(color);
        float density = view.getContext().getResources().getDisplayMetrics().density;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int margin = (int) (3 * density);

        // The thumb radius is half the inner height: height 30 px with margin 3 gives radius 12,
        // centred at y 15.
        int cx = (height - margin * 2) / 2;

        // 如果不是动画状态，更新thumbOffset
        if (animator == null || !animator.isRunning()) {
            if (view.isSelected()) {
                thumbOffset = width - margin * 2 - cx * 2;
            } else {
                thumbOffset = 0f;
            }
        }

        int circleX = (int) (thumbOffset + margin + cx);
        int circleY = margin + cx;

        canvas.drawCircle(circleX, circleY, cx, paint);
    }

}
