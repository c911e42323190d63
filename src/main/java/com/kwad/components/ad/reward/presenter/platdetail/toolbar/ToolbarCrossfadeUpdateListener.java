/*
 * Crossfades two views of ToolbarPresenter: each animated value v sets fadeOutView's alpha to 1 −
 * v and fadeInView's to v, so v = 0.25 gives 0.75 and 0.25. It expects values from 0 to 1 and both
 * views set beforehand.
 */
package com.kwad.components.ad.reward.presenter.platdetail.toolbar;

import android.animation.ValueAnimator;

final class ToolbarCrossfadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ToolbarPresenter presenter;

    ToolbarCrossfadeUpdateListener(ToolbarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float floatValue = (Float) animator.getAnimatedValue();
        presenter.fadeOutView.setAlpha(1.0F - floatValue);
        presenter.fadeInView.setAlpha(floatValue);
    }
}
