/*
 * A feed overlay that plays a shake hint on a background view and an icon view.
 * `startShakeAnimation` cancels any running animation and posts the build step, so that view sizes
 * are read later on the main thread. `createShakeAnimator` then chains three phases: both views
 * scale and fade in together, the icon rotates three times, and both fade out and become GONE. If
 * either view is missing or has zero size, no animation is built, and the caller's listener gets
 * `onAnimationEnd(null)` at once.
 */
package com.kwad.components.ad.feed.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import app.util.AnimatorFactory;

import com.zenvelix.fast.R;
import com.kwad.components.core.anim.AnimatorUtils;
import com.kwad.sdk.common.ui.DisplayUtils;
import com.kwad.sdk.layout.LayoutInflateUtils;
import com.kwad.sdk.utils.ViewTask;

/**
 * 信息流摇一摇视图
 */
public final class FeedShakeView extends FrameLayout {

    /**
     * Read when each scale-in starts, not when it is set, so it must be assigned before
     * `startShakeAnimation` for the views to receive it.
     */
    private com.kwad.sdk.widget.ViewEventListener viewEventListener;

    private ImageView iconView;
    private View backgroundView;

    @Nullable
    private Animator currentAnimator;

    public FeedShakeView(@NonNull Context context) {
        super(context, null, 0);
        LayoutInflateUtils.inflate(context, R.layout.ksad_feed_shake, this);

        // The container itself stays unclickable; the child views become clickable only once their
        // scale-in begins.
        setClickable(false);
        backgroundView = findViewById(R.id.ksad_feed_shake_bg);
        iconView = findViewById(R.id.ksad_feed_shake_icon);
    }

    /**
     * Fades the target from fully opaque to transparent over 500 ms, then hides it with GONE so it
     * stops taking up layout space. Returns null for a null target.
     */
    private Animator createFadeOutAnimator(final View target) {
        if (target == null) {
            return null;
        }
        Animator alpha = ObjectAnimator.ofFloat(target, "alpha", 1.0F, 0.0F);
        AnimatorSet set = new AnimatorSet();
        set.play(alpha);
        set.setDuration(500L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                target.setVisibility(GONE);
            }
        });
        return set;
    }

    public final void setOnViewEventListener(com.kwad.sdk.widget.ViewEventListener listener) {
        viewEventListener = listener;
    }

    /**
     * The start scale is the requested pixel size divided by the target's shorter side. The
     * animation then shrinks to scale 1 around the centre while fading in. For example, a 64×40 px
     * target with `width` 256 starts at 256 / 40 = 6.4. The target must already be laid out,
     * because a zero shorter side would divide by zero.
     */
    private Animator createScaleInAnimator(final View target, final int width) {
        if (target == null) {
            return null;
        }
        target.setPivotX(target.getWidth() / 2.0F);
        target.setPivotY(target.getHeight() / 2.0F);

        float minSize = Math.min(target.getHeight(), target.getWidth());

        float scaleX = width / minSize;
        float scaleY = scaleX;
        Animator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", scaleX, 1.0F);
        Animator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", scaleY, 1.0F);
        Animator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        set.setDuration(500L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility, clickability and event binding are all deferred to the animation
                // start, so the views stay inert until the hint actually appears.
                target.setVisibility(VISIBLE);
                target.setClickable(true);
                new com.kwad.sdk.widget.ViewEventBinder(target, viewEventListener);
            }
        });
        return set;
    }

    @MainThread
    public final void startShakeAnimation(final AnimatorListenerAdapter listener) {
        // Cancelling also delivers end callbacks to the previous caller's listener, so only one
        // shake runs at a time.
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
        // Posting lets layout finish before sizes are measured; a synchronous build could see zero
        // sizes and skip the animation.
        iconView.post(new ViewTask() {
            @Override
            public final void doTask() {
                currentAnimator = createShakeAnimator(FeedShakeView.this);
                if (currentAnimator != null) {
                    currentAnimator.addListener(listener);
                    currentAnimator.start();
                } else {
                    // No animation could be built, so completion is reported right away with a
                    // null Animator, which the listener must accept.
                    listener.onAnimationEnd(null);
                }
            }
        });
    }

    static Animator createShakeAnimator(FeedShakeView view) {
        if (view.backgroundView == null || view.iconView == null) {
            return null;
        }

        // 背景动画
        if (0 == view.backgroundView.getWidth() + view.backgroundView.getHeight()) {
            return null;
        }

        // 图标动画
        if (0 == view.iconView.getWidth() + view.iconView.getHeight()) {
            return null;
        }

        // Target sizes are given in dp and converted to pixels for the current display, so the
        // scale-in factor adapts to screen density.
        Animator backgroundInAnimator =
                view.createScaleInAnimator(view.backgroundView, DisplayUtils.dip2px(view.getContext(), 128.0f));
        Animator iconScaleAnimator =
                view.createScaleInAnimator(view.iconView, DisplayUtils.dip2px(view.getContext(), 71.11f));
        AnimatorSet scaleSet = AnimatorFactory.createWithDuration(500L);
        scaleSet.playTogether(backgroundInAnimator, iconScaleAnimator);

        Animator iconAnimator = null;
        View iconView = view.iconView;
        if (iconView != null) {
            Interpolator interpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1);

            // The pivot moves to the icon's bottom-right corner, so the rotations swing around
            // that corner rather than the centre used during scale-in.
            view.iconView.setPivotX(iconView.getWidth());
            view.iconView.setPivotY(iconView.getHeight());

            // Three identical 100 ms rotation steps with the same interpolator make up the shake.
            Animator rotateAnimator1 = AnimatorUtils.createRotateAnimator(iconView, interpolator, 100L, 16.0f);
            Animator rotateAnimator2 = AnimatorUtils.createRotateAnimator(iconView, interpolator, 100L, 16.0f);
            Animator rotateAnimator3 = AnimatorUtils.createRotateAnimator(iconView, interpolator, 100L, 16.0f);

            iconAnimator = new AnimatorSet();
            ((AnimatorSet) iconAnimator).playSequentially(rotateAnimator1, rotateAnimator2, rotateAnimator3);
        }

        // 动画消失
        Animator alphaBackgroundOutAnimator = view.createFadeOutAnimator(view.backgroundView);
        Animator alphaIconOutAnimator = view.createFadeOutAnimator(view.iconView);
        AnimatorSet alphaOutAnimatorSet = AnimatorFactory.createWithDuration(500L);
        alphaOutAnimatorSet.playTogether(alphaBackgroundOutAnimator, alphaIconOutAnimator);

        AnimatorSet outerSet = new AnimatorSet();
        // The phases run strictly in order: scale-in, then the icon shake, then the fade-out.
        outerSet.playSequentially(scaleSet, iconAnimator, alphaOutAnimatorSet);
        return outerSet;
    }
}
