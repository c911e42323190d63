package com.kwad.components.ad.interstitial;

import com.kwad.sdk.core.visible.PageVisibleListener;

/**
 * Keeps the dialog's stop watch running only while the ad page is visible.
 */
final class PageLifecycleListener implements PageVisibleListener {
    final InterstitialDialog dialog;

    PageLifecycleListener(InterstitialDialog interstitialDialog) {
        this.dialog = interstitialDialog;
    }

    @Override
    public final void onPageVisible() {
        this.dialog.getStopWatch().resumeOrStart();
    }

    @Override
    public final void onPageInvisible() {
        this.dialog.getStopWatch().pause();
    }
}
