/*
 * Animates an image view that closes down to a horizontal band, slides that band to a target row,
 * then fades out, and tells registered listeners when the fade ends or is cancelled.
 * startAnimation works out the geometry from the measured height and chains two ValueAnimators.
 * Their update callbacks write the clip, translation and mask-alpha fields and call invalidate.
 * onDraw reads those fields while the animating flag is set and otherwise draws the image
 * normally. stopAnimation clears the flag so the next draw shows the plain image.
 */
package com.taobao.trip.home.view.topview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import mivevan.android.uniapi.UniApi;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressLint("AppCompatCustomView")
public class ZenvelixADTopView extends ImageView {

    public static int sCheckOffsetTime = 600;
    /**
     * Copy-on-write set, so a listener may add or remove listeners from inside its callback while
     * notifyAnimationEnd iterates. Adding the same listener twice keeps one entry.
     */
    private final Set<OnAnimationEndListener> animationEndListeners =
            new CopyOnWriteArraySet<OnAnimationEndListener>();
    private boolean animating = false;
    private int viewHeight;
    /**
     * clipTop and clipBottom bound, in unshifted view coordinates, the band of the image still
     * shown. translateY then moves that band vertically.
     */
    private int clipTop;
    private int clipBottom;
    private int translateY;
    /**
     * Row that the band's top edge closes to before translation: half of the height left above
     * bottomOffset.
     */
    private int baseY;
    private Paint maskPaint;
    private int targetHeight;
    private int bottomOffset;


    public ZenvelixADTopView(Context context) {
        this(context, null);
    }


    public ZenvelixADTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixADTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addAnimationEndListener(final OnAnimationEndListener l) {
        animationEndListeners.add(l);
    }


    @Override
    public void onDraw(Canvas canvas) {

        try{
            // The clip and translate are undone by restore before the masks are drawn. The masks
            // therefore span the full width outside the shifted band: from the top down to its top
            // edge, and from its bottom edge down to viewHeight.
            if(animating) {
                canvas.save();
                canvas.translate(0, translateY);
                canvas.clipRect(0, clipTop, getRight(), clipBottom, Region.Op.INTERSECT);
                super.onDraw(canvas);
                canvas.restore();

                //绘制上下阴影
                canvas.drawRect(0, 0, getRight(), clipTop + translateY, maskPaint);
                canvas.drawRect(0, clipBottom + translateY, getRight(), viewHeight, maskPaint);

            } else {
                super.onDraw(canvas);
            }
        } catch (Throwable e){
            UniApi.c().e("topView", e);
        }


    }


    public void removeAnimationEndListener(final OnAnimationEndListener l) {
        animationEndListeners.remove(l);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

    }

    public void startAnimation(final int targetHeight, final int bottomOffset) {
        //准备动画参数
        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        // Uses the measured height, so this must run after the view has been measured. With a
        // height of zero, every clip bound collapses to zero or below.
        final int viewHeight = getMeasuredHeight();
        this.viewHeight = viewHeight;
        this.targetHeight = targetHeight;
        this.bottomOffset = bottomOffset;
        // Example: viewHeight 1000 and bottomOffset 200 give baseY (1000-200)>>1 = 400.
        baseY = (viewHeight - bottomOffset) >> 1;


        clipTop = 0;
        clipBottom = viewHeight;
        //纵向移动
        ValueAnimator translateAnim = ValueAnimator.ofFloat(0, 1F);

        translateAnim.setDuration(400);
        translateAnim.setInterpolator(new AccelerateInterpolator());
        translateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                // With the example values at value 1, clipTop is 400 and clipBottom is
                // 1000-(1000-400-200) = 600. The band ends 200 rows tall, exactly bottomOffset,
                // and a translateY of targetHeight-400 puts its top edge at targetHeight.
                clipTop = (int) (baseY * value);
                clipBottom = (int) (ZenvelixADTopView.this.viewHeight
                        - (ZenvelixADTopView.this.viewHeight - baseY - ZenvelixADTopView.this.bottomOffset) * value);

                translateY = (int) ((ZenvelixADTopView.this.targetHeight - baseY) * value);

                // The mask starts at alpha 153 of 255 and reaches 0 when the band arrives, so the
                // dark surround fades out while the band closes.
                maskPaint.setAlpha((int) (153F * (1F - value)));

                ZenvelixADTopView.this.invalidate();
            }

        });

        //view的淡出动画
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1F, 0);
        alphaAnim.setDuration(200);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setAlpha(value);


            }

        });

        // End and cancel both notify, so listeners hear once the fade stops either way.
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                notifyAnimationEnd();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                notifyAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        //先移动再淡出
        animatorSet.playSequentially( translateAnim ,alphaAnim);
        animatorSet.start();

        // Update callbacks only call invalidate, so the first animated draw happens on a later
        // frame, after this flag is set.
        animating = true;

    }


    /**
     * postInvalidate requests the redraw and may be called off the UI thread.
     */
    public void stopAnimation() {
        animating = false;
        postInvalidate();

    }

    /**
     * Calls each listener in the order it was added, on the thread that drives the animators.
     */
    private void notifyAnimationEnd() {
        for (final OnAnimationEndListener l : animationEndListeners) {
            l.onAnimationEnd();
        }
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
