package com.kwad.components.ad.reward.presenter.platdetail.toolbar;

import android.animation.ValueAnimator;

final class CloseButtonPresenter$3 implements ValueAnimator.AnimatorUpdateListener {
    final CloseButtonPresenter presenter;

    CloseButtonPresenter$3(CloseButtonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float floatValue = (Float) animator.getAnimatedValue();
        // Raises the close view from transparent to opaque as the animator runs from 0 to 1.
        presenter.closeView.setAlpha(floatValue);
    }
}
