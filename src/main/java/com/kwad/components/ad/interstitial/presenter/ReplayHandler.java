/*
 * Restarts the presenter's video when a replay is requested; onBind registers it and onUnbind
 * removes it.
 */
package com.kwad.components.ad.interstitial.presenter;

final class ReplayHandler implements InterstitialCallerContext.ReplayListener {
    final InterstitialVideoPresenter presenter;

    ReplayHandler(final InterstitialVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onReplay() {
        if (presenter.videoView != null) {
            presenter.videoView.restart();
        }
    }
}
