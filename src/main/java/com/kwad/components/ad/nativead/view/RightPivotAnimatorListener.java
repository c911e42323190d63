/*
 * Once the animation it listens to ends, anchors the target view's pivot at its bottom-right
 * corner and starts a follow-up animator set, so the next scale step runs around that corner.
 */
package com.kwad.components.ad.nativead.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

final class RightPivotAnimatorListener extends AnimatorListenerAdapter {
    final AnimatorSet followingSet;
    final View targetView;

    RightPivotAnimatorListener(RotatePhoneView owner, View view, AnimatorSet set) {
        this.targetView = view;
        this.followingSet = set;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.targetView.setPivotX(this.targetView.getWidth());
        this.targetView.setPivotY(this.targetView.getHeight());
        this.followingSet.start();
    }
}
