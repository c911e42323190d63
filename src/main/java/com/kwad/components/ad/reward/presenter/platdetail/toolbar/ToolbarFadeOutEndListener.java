/*
 * Sets ToolbarPresenter's fadeOutView to GONE when the animation it listens to ends, removing the
 * view from layout and input rather than leaving it transparent.
 */
package com.kwad.components.ad.reward.presenter.platdetail.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ToolbarFadeOutEndListener extends AnimatorListenerAdapter {
    final ToolbarPresenter presenter;

    ToolbarFadeOutEndListener(ToolbarPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        presenter.fadeOutView.setVisibility(View.GONE);
    }
}
