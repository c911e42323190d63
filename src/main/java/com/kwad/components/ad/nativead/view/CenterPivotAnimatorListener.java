/*
 * Once the animation it listens to ends, moves the target view's pivot to the middle of its bottom
 * edge and starts a follow-up animator set, which chains the next phase of RotatePhoneView's scale
 * sequence.
 */
package com.kwad.components.ad.nativead.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

final class CenterPivotAnimatorListener extends AnimatorListenerAdapter {
    final AnimatorSet followingSet;
    final View targetView;

    CenterPivotAnimatorListener(RotatePhoneView owner, View view, AnimatorSet set) {
        this.targetView = view;
        this.followingSet = set;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.targetView.setPivotX(((float) this.targetView.getWidth()) / 2.0f);
        this.targetView.setPivotY((float) this.targetView.getHeight());
        this.followingSet.start();
    }
}
