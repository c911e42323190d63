/*
 * Draws a looping phone-tilt hint: one image rotates around the Y axis to each side and then
 * around the X axis, while a second image scales in step with each tilt. startRotateAnimation
 * builds one parent set, and that set's end listener restarts it after a pause. Two pivot
 * listeners start extra scale sets partway through a run, so the scaling image is anchored at a
 * different corner for each tilt. onLayout places the inflated children around the view's centre
 * in units taken from one child's measured width. The rotateAnimator field is shared by the start
 * method and the delayed restart task.
 */
package com.kwad.components.ad.nativead.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.zenvelix.fast.R;
import com.kwad.sdk.inflate.InflateHelper;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.ViewTask;
import com.kwad.sdk.widget.KSFrameLayout;

public final class RotatePhoneView extends KSFrameLayout {
    /**
     * Image scaled alongside the tilt; the chained listeners move its pivot, so the pivot is reset
     * to the top-left corner before every run.
     */
    private ImageView alphaPhoneView;

    /**
     * Current looping set; it is null before the first start and when either image is missing, and
     * the delayed restart task only restarts it while it is non-null.
     */
    private Animator rotateAnimator;
    private ImageView rotatePhoneView;

    public RotatePhoneView(@NonNull final Context context) {
        super(context, null, 0);
        // The layout is inflated into this view, so onLayout below positions its views; the images
        // are looked up by id from the inflated result.
        final View inflate = InflateHelper.inflate(context, R.layout.ksad_native_rotate_layout,
                this, true);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.rotate_line);
        this.rotatePhoneView = (ImageView) inflate.findViewById(R.id.rotate_phone);
        this.alphaPhoneView = (ImageView) inflate.findViewById(R.id.rotate_alpha_phone);
    }

    // Decides whether the animation loop stops after one run; it never does.
    private boolean isAnimationStopped() {
        return false;
    }

    @Override
    public final void onViewStateChanged() {
        super.onViewStateChanged();
    }

    @MainThread
    public final void startRotateAnimation() {
        // Cancels any running set first, so a second call does not leave two sets animating the
        // same views.
        final Animator rotateAnimator = this.rotateAnimator;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            this.rotateAnimator = null;
        }
        final ImageView rotatePhoneView = this.rotatePhoneView;
        final ImageView alphaPhoneView = this.alphaPhoneView;
        AnimatorSet rotateAnimator2;
        // Without both images there is nothing to animate, so the field stays null and the method
        // returns before adding listeners.
        if (rotatePhoneView != null && alphaPhoneView != null) {
            final AnimatorSet set = new AnimatorSet();
            final AnimatorSet set2 = new AnimatorSet();
            final AnimatorSet set3 = new AnimatorSet();
            final AnimatorSet set4 = new AnimatorSet();
            new AnimatorSet();
            // Top-left pivot makes the first scaleX step grow from the image's left edge.
            alphaPhoneView.setPivotX(0.0f);
            alphaPhoneView.setPivotY(0.0f);
            final ObjectAnimator setDuration = ObjectAnimator.ofFloat(rotatePhoneView, "rotationY", new float[]{0.0f, 30.0f}).setDuration(300L);
            ObjectAnimator.ofFloat(alphaPhoneView, "alpha", new float[]{1.0f, 0.0f}).setDuration(10L).setStartDelay(600L);
            final ObjectAnimator setDuration2 = ObjectAnimator.ofFloat(alphaPhoneView, "scaleX", new float[]{0.0f, 0.9f}).setDuration(300L);
            final ObjectAnimator setDuration3 = ObjectAnimator.ofFloat(alphaPhoneView, "scaleY", new float[]{1.0f, 1.0f}).setDuration(300L);
            final ObjectAnimator setDuration4 = ObjectAnimator.ofFloat(rotatePhoneView, "rotationY", new float[]{30.0f, 0.0f}).setDuration(300L);
            final ObjectAnimator setDuration5 = ObjectAnimator.ofFloat(alphaPhoneView, "scaleX", new float[]{0.9f, 0.0f}).setDuration(300L);
            final ObjectAnimator setDuration6 = ObjectAnimator.ofFloat(rotatePhoneView, "rotationY", new float[]{0.0f, 0.0f}).setDuration(300L);
            ObjectAnimator.ofFloat(alphaPhoneView, "alpha", new float[]{0.0f, 1.0f}).setDuration(10L).setStartDelay(280L);
            final ObjectAnimator setDuration7 = ObjectAnimator.ofFloat(rotatePhoneView, "rotationY", new float[]{0.0f, -30.0f}).setDuration(300L);
            final ObjectAnimator setStartDelay3 = ObjectAnimator.ofFloat(alphaPhoneView, "scaleX", new float[]{0.03f, 0.9f}).setDuration(300L);
            setStartDelay3.setStartDelay(300L);
            final ObjectAnimator setDuration8 = ObjectAnimator.ofFloat(rotatePhoneView, "rotationY", new float[]{-30.0f, 0.0f}).setDuration(300L);
            final ObjectAnimator setDuration9 = ObjectAnimator.ofFloat(alphaPhoneView, "scaleX", new float[]{0.9f, 0.0f}).setDuration(300L);
            final ObjectAnimator setDuration10 = ObjectAnimator.ofFloat(rotatePhoneView, "rotation", new float[]{0.0f, 0.0f}).setDuration(300L);
            final ObjectAnimator setDuration11 = ObjectAnimator.ofFloat(alphaPhoneView, "alpha", new float[]{1.0f, 0.0f}).setDuration(10L);
            setDuration11.setStartDelay(600L);
            final ObjectAnimator setDuration12 = ObjectAnimator.ofFloat(rotatePhoneView, "rotationX", new float[]{0.0f, 30.0f}).setDuration(300L);
            final ObjectAnimator setDuration13 = ObjectAnimator.ofFloat(alphaPhoneView, "scaleX", new float[]{-1.0f, -0.95f}).setDuration(300L);
            setDuration13.setStartDelay(300L);
            final ObjectAnimator setDuration14 = ObjectAnimator.ofFloat(alphaPhoneView, "scaleY", new float[]{0.02f, 0.87f}).setDuration(300L);
            setDuration14.setStartDelay(300L);
            ObjectAnimator.ofFloat(alphaPhoneView, "alpha", new float[]{0.0f, 1.0f}).setDuration(10L);
            setDuration11.setStartDelay(280L);
            final ObjectAnimator setDuration15 = ObjectAnimator.ofFloat(rotatePhoneView, "rotationX", new float[]{30.0f, 0.0f}).setDuration(300L);
            final ObjectAnimator setDuration16 = ObjectAnimator.ofFloat(alphaPhoneView, "scaleX", new float[]{-0.95f, -1.0f}).setDuration(300L);
            final ObjectAnimator setDuration17 = ObjectAnimator.ofFloat(alphaPhoneView, "scaleY", new float[]{0.87f, 0.02f}).setDuration(300L);
            final ObjectAnimator setDuration18 = ObjectAnimator.ofFloat(rotatePhoneView, "rotationX", new float[]{0.0f, 0.0f}).setDuration(300L);
            ObjectAnimator.ofFloat(alphaPhoneView, "alpha", new float[]{1.0f, 0.0f}).setDuration(10L).setStartDelay(600L);
            ObjectAnimator.ofFloat(alphaPhoneView, "alpha", new float[]{1.0f, 1.0f}).setDuration(10L);
            // Nine 300 ms steps in order: tilt to 30° and back, hold, tilt to -30° and back, hold,
            // tilt to 30° on X and back, hold. That totals 2700 ms, which is also set4's length,
            // because the other two sets are shorter.
            set.playSequentially(setDuration, setDuration4, setDuration6, setDuration7, setDuration8, setDuration10, setDuration12, setDuration15, setDuration18);
            // scaleX grows from 0 to 0.9 and shrinks back over 0–600 ms, matching the first tilt
            // and its return.
            set2.playSequentially(setDuration2, setDuration5);
            set3.playSequentially(setDuration3);
            set4.playTogether(set, set2, set3);
            final AnimatorSet set5 = new AnimatorSet();
            // Started by RightPivotAnimatorListener when setDuration5 ends at about 600 ms. The
            // 300 ms start delay puts the grow at 900–1200 ms and the shrink at 1200–1500 ms,
            // matching the tilt to -30° and back, with the pivot at the bottom-right.
            set5.playSequentially(setStartDelay3, setDuration9);
            setDuration5.addListener(new RightPivotAnimatorListener(this, alphaPhoneView, set5));
            final AnimatorSet set6 = new AnimatorSet();
            set6.playSequentially(setDuration14, setDuration17);
            final AnimatorSet set7 = new AnimatorSet();
            set7.playSequentially(setDuration13, setDuration16);
            // Started by CenterPivotAnimatorListener when setDuration9 ends at about 1500 ms.
            // After the 300 ms delays, scaleY grows to 0.87 and scaleX moves from -1 to -0.95
            // during 1800–2100 ms, then both reverse during 2100–2400 ms, matching the X tilt. The
            // negative scaleX mirrors the image horizontally.
            final AnimatorSet set8 = new AnimatorSet();
            set8.playTogether(set6, set7);
            setDuration9.addListener(new CenterPivotAnimatorListener(this, alphaPhoneView, set8));
            rotateAnimator2 = set4;
        } else {
            rotateAnimator2 = null;
        }
        this.rotateAnimator = rotateAnimator2;
        if (rotateAnimator2 == null) {
            return;
        }
        // After each run ends, waits getAnimationDelayTime (500 ms) and restarts the same set, so
        // one cycle lasts about 3200 ms.
        rotateAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(final Animator animator) {
                super.onAnimationCancel(animator);
            }

            @Override
            public final void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                if (RotatePhoneView.this.isAnimationStopped()) {
                    return;
                }
                RotatePhoneView.this.rotatePhoneView.postDelayed(new ViewTask() {
                    @Override
                    public final void doTask() {
                        // Setting the field to null ends the loop here; the pivot reset undoes the
                        // corner moves made by the chained listeners.
                        if (RotatePhoneView.this.rotateAnimator != null) {
                            RotatePhoneView.this.alphaPhoneView.setPivotX(0.0f);
                            RotatePhoneView.this.alphaPhoneView.setPivotY(0.0f);
                            RotatePhoneView.this.rotateAnimator.start();
                        }
                    }
                }, getAnimationDelayTime());
            }
        });
        this.rotateAnimator.start();
    }

    @Override
    protected final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        try {
            this.getChildCount();
            // Centre (n7, n8) of this view. Children are placed around it in units of one
            // hundredth of the first inner child's measured width; integer division means widths
            // below 100 give a unit of 0.
            final int n5 = n3 - n;
            final int n6 = n4 - n2;
            final int n7 = n5 / 2;
            final int n8 = n6 / 2;
            final View childAt = this.getChildAt(0);
            int measuredWidth;
            int measuredHeight;
            // Only a FrameLayout first child is repositioned; anything else keeps the layout from
            // super.onLayout.
            if (childAt instanceof FrameLayout) {
                final FrameLayout frameLayout = (FrameLayout) childAt;
                frameLayout.getChildCount();
                final View childAt2 = frameLayout.getChildAt(0);
                if (childAt2 != null) {
                    measuredWidth = childAt2.getMeasuredWidth();
                    measuredHeight = childAt2.getMeasuredHeight();
                    measuredWidth = measuredWidth / 100;
                } else {
                    // With no first inner child the unit is 0, so the children below collapse to
                    // the centre point.
                    measuredHeight = 0;
                    measuredWidth = measuredHeight;
                }
                final View childAt3 = frameLayout.getChildAt(1);
                if (childAt3 != null) {
                    final int measuredWidth2 = childAt3.getMeasuredWidth();
                    final int measuredHeight2 = childAt3.getMeasuredHeight();
                    final int n9 = measuredWidth * 40;
                    // Example: a 300x300 view with a first inner child 200 px wide gives unit 2
                    // and centre (150, 150), so this child is laid out at (70, 90, 230, 130), 160
                    // px wide and 40 px tall, above the centre.
                    childAt3.layout(n7 - n9, n8 - measuredWidth * 30, n7 + n9, n8 - measuredWidth * 10);
                }
                final View childAt4 = frameLayout.getChildAt(2);
                if (childAt4 != null) {
                    final int measuredWidth3 = childAt4.getMeasuredWidth();
                    final int measuredHeight3 = childAt4.getMeasuredHeight();
                    final int n10 = measuredWidth * 14;
                    // 28 units wide, from 14 units above the centre to 30 units below; with the
                    // numbers above this gives (122, 122, 178, 210). The fourth child gets the
                    // same box, so the two overlap.
                    childAt4.layout(n7 - n10, n8 - n10, n7 + n10, n8 + measuredWidth * 30);
                }
                final View childAt5 = frameLayout.getChildAt(3);
                if (childAt5 != null) {
                    final int measuredWidth4 = childAt5.getMeasuredWidth();
                    final int measuredHeight4 = childAt5.getMeasuredHeight();
                    final int n11 = measuredWidth * 14;
                    childAt5.layout(n7 - n11, n8 - n11, n7 + n11, n8 + measuredWidth * 30);
                }
            }
        } catch (Throwable t) {
            // Any exception while positioning is passed to ServiceProvider.handleThrowable instead
            // of leaving onLayout.
            ServiceProvider.handleThrowable(t);
        }
    }

    /**
     * Pause in milliseconds between the end of one run and its restart.
     */
    protected final int getAnimationDelayTime() {
        return 500;
    }
}
