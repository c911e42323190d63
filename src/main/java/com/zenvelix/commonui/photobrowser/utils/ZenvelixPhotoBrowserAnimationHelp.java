/*
 * Interpolates floats, ints and packed ARGB colors, and uses these helpers to drive the photo
 * browser's enter animation. perEnterAni first fits the content size to the drawable's aspect
 * ratio. It then runs a 200 ms ValueAnimator whose update listener moves contentView from the
 * rectangle given by left, top, imgContentWidth and imgContentHeight back to zero translation. The
 * same listener scales contentView from that rectangle's size ratio up to 1 and fades the title
 * view's background alpha from 0 to 255. The caller's AnimatorListener is attached to the same
 * animator.
 */
package com.zenvelix.commonui.photobrowser.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ZenvelixPhotoBrowserAnimationHelp {
    /**
     * Enter animation length in milliseconds; the other two durations derive from it, giving 100
     * for BACK_ANI_DURTION and 300 for TITLE_BAR_ANI_DURTION.
     */
    public static final long DISMISS_ANI_DURTION = 200;
    public static final long BACK_ANI_DURTION = DISMISS_ANI_DURTION / 2;
    public static final long TITLE_BAR_ANI_DURTION = DISMISS_ANI_DURTION + BACK_ANI_DURTION;
    private static transient ISurgeon $surgeonFlag;

    public static Float evaluateFloat(float fraction, Number startValue, Number endValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (Float) iSurgeon.surgeon$dispatch("3", new Object[]{fraction, startValue, endValue});
        }
        float startFloat = startValue.floatValue();
        // Linear interpolation start + (end - start) * fraction, with no clamping, so fractions
        // outside 0..1 extrapolate; for example, 0.5 between 2 and 4 gives 3.0.
        return Float.valueOf(((endValue.floatValue() - startFloat) * fraction) + startFloat);
    }

    public static Integer evaluateInt(float fraction, Integer startValue, Integer endValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (Integer) iSurgeon.surgeon$dispatch("2", new Object[]{fraction, startValue, endValue});
        }
        int startInt = startValue.intValue();
        // The int cast truncates toward zero, so fraction 0.5 from 0 to 255 gives 127 rather than
        // 128.
        return Integer.valueOf((int) (startInt + (fraction * (endValue.intValue() - startInt))));
    }

    public static int evaluateArgb(float fraction, int startValue, int endValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Integer) iSurgeon.surgeon$dispatch("4", new Object[]{fraction, startValue, endValue})).intValue();
        }
        // Each channel is taken out with a shift and mask 255, so the sign of the packed int does
        // not leak into the value; for example, 0xFF000000 gives an alpha of 255.
        int startA = (startValue >> 24) & 255;
        int endA = (endValue >> 24) & 255;
        int startR = (startValue >> 16) & 255;
        int endR = (endValue >> 16) & 255;
        int startG = (startValue >> 8) & 255;
        int endG = (endValue >> 8) & 255;
        int startB = startValue & 255;
        int endB = endValue & 255;
        // Channels are interpolated separately with truncation and then repacked; for example,
        // halfway from 0xFF000000 to 0xFF0000FF gives alpha 255, red 0, green 0 and blue 127.
        return (startA + (int) ((endA - startA) * fraction)) << 24 | (startR + (int) ((endR - startR) * fraction)) << 16 | (startG + (int) ((endG - startG) * fraction)) << 8 | (startB + (int) (fraction * (endB - startB)));
    }

    public static void perEnterAni(final View titleView, final View contentView, final ImageView imgContent, int contentHeight, int contentWidth, final int left, final int top, final int imgContentHeight, final int imgContentWidth, Animator.AnimatorListener animatorListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{titleView, contentView, imgContent, contentHeight, contentWidth, left, top, imgContentHeight, imgContentWidth, animatorListener});
            return;
        }
        // Fit the content box to the drawable's aspect ratio
        if (imgContent != null && imgContent.getDrawable() != null) {
            int nContentWidth = imgContent.getDrawable().getIntrinsicWidth();
            int nContentHeight = imgContent.getDrawable().getIntrinsicHeight();
            if (nContentWidth > 0 && nContentHeight > 0) {
                // Compares aspect ratios by cross-multiplying: a drawable 100 wide and 200 tall in
                // a 400 by 400 box has 80000 > 40000, so the width shrinks to 200 and the height
                // stays 400.
                if (nContentHeight * contentWidth > nContentWidth * contentHeight) {
                    contentWidth = (nContentWidth * contentHeight) / nContentHeight;
                } else {
                    contentHeight = (nContentHeight * contentWidth) / nContentWidth;
                }
            }
        }
        // The start scale is the given rectangle's size over the fitted content size, so a
        // 100-wide rectangle over a 200-wide content gives 0.5; a fitted size of zero makes this
        // float division give Infinity or NaN.
        final float scaleX = (imgContentWidth * 1.0f) / contentWidth;
        final float scaleY = (imgContentHeight * 1.0f) / contentHeight;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator2) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, valueAnimator2});
                    return;
                }
                long duration = valueAnimator2.getDuration();
                long currentPlayTime = valueAnimator2.getCurrentPlayTime();
                // Progress is elapsed time over duration, so it is linear in time regardless of
                // the interpolator, and a zero duration jumps straight to the end state.
                float fraction = duration > 0 ? ((float) currentPlayTime) / ((float) duration) : 1.0f;
                // Play time can pass the duration on the last frame, so progress is capped at 1 to
                // land exactly on the end values.
                float f = fraction <= 1.0f ? fraction : 1.0f;
                if (imgContent != null) {
                    // Translation starts at the offset between the rectangle's centre and the
                    // image view's centre and ends at 0; for example, left 50, width 100 and a
                    // view width of 400 give 100 - 200 = -100.
                    contentView.setTranslationX(ZenvelixPhotoBrowserAnimationHelp.evaluateInt(f, Integer.valueOf((left + (imgContentWidth / 2)) - (imgContent.getWidth() / 2)), 0).intValue());
                    contentView.setTranslationY(ZenvelixPhotoBrowserAnimationHelp.evaluateInt(f, Integer.valueOf((top + (imgContentHeight / 2)) - (imgContent.getHeight() / 2)), 0).intValue());
                }
                Float fractionValue = Float.valueOf(f);
                Float startScaleX = Float.valueOf(scaleX);
                // evaluateFloat accepts any Number, so the end scale of 1 can be passed as an
                // Integer.
                contentView.setScaleX(ZenvelixPhotoBrowserAnimationHelp.evaluateFloat(fractionValue.floatValue(), startScaleX, Integer.valueOf(1)).floatValue());
                Float startScaleY = Float.valueOf(scaleY);
                contentView.setScaleY(ZenvelixPhotoBrowserAnimationHelp.evaluateFloat(fractionValue.floatValue(), startScaleY, Integer.valueOf(1)).floatValue());
                contentView.setBackgroundColor(0);
                if (titleView != null) {
                    // titleView must have a background drawable, or this line throws.
                    titleView.getBackground().setAlpha(ZenvelixPhotoBrowserAnimationHelp.evaluateInt(f, 0, 255).intValue());
                }
            }
        });
        Log.e("perEnterAni", "perEnterAni thread is " + Thread.currentThread().getId());
        valueAnimator.setInterpolator(new DecelerateInterpolator(5.0f));
        // Added before start so the caller's listener sees the whole run, including
        // onAnimationStart and onAnimationEnd.
        valueAnimator.addListener(animatorListener);
        valueAnimator.setDuration(DISMISS_ANI_DURTION);
        valueAnimator.start();
    }
}
