/*
 * Receives video player events for one bound video and turns them into log reports, calls to the
 * ad interaction listener and calls to each of the page's play-state listeners. It reads the
 * presenter's package-visible fields, and it keeps the page's videoPlayCompleted flag in step:
 * cleared on start and set on completion.
 */
package com.kwad.components.ad.interstitial.presenter;

import com.kwad.components.core.monitor.AdPlayMonitor;
import com.kwad.components.core.video.AdVideoListeners;
import com.kwad.sdk.core.adlog.AdLogReporter;

final class PlaybackCallback implements com.kwad.components.core.video.AdVideoPlayerController.VideoPlayCallback {
    final InterstitialVideoPresenter presenter;
    /**
     * Makes the playing monitor fire once per callback instance, though onVideoPlaying is called
     * repeatedly.
     */
    private boolean hasReported;
    final long startTime;

    PlaybackCallback(final InterstitialVideoPresenter presenter, final long time) {
        this.presenter = presenter;
        startTime = time;
        hasReported = false;
    }

    @Override
    public final void onVideoPlayProgress(long position) {
        // Played-seconds reports are handled first, then every page listener gets the position.
        presenter.reportTimedEvents(position);
        for (AdVideoListeners.VideoPlayStateListener videoListener : presenter.page.videoPlayStateListeners) {
            videoListener.onVideoPlayProgress(position);
        }
    }

    @Override
    public final void onVideoPlayError(int code, int extra) {
        com.kwad.components.ad.interstitial.report.InterstitialVideoReporter.getInstance().reportVideoError(presenter.adTemplate, code, String.valueOf(extra));
        // The error report is always sent; the interaction listener is called only when one is
        // set.
        if (presenter.page.adInteractionListener != null) {
            presenter.page.adInteractionListener.onVideoPlayError(code, extra);
        }
    }

    @Override
    public final void onVideoPlayStart() {
        AdLogReporter.reportVideoPlayStart(presenter.adTemplate);
        // The gap from startTime: set at 1000 ms and started at 1350 ms, it reports 350.
        com.kwad.components.ad.interstitial.report.InterstitialVideoReporter.getInstance().reportVideoStart(presenter.adTemplate, System.currentTimeMillis() - startTime);
        com.kwad.components.ad.interstitial.report.InterstitialPerformanceReporter.getInstance().reportVideoPlayStart(presenter.adTemplate);
        // skipVideoCallback silences only the interaction listener; the state listeners below are
        // still called.
        if (!presenter.page.skipVideoCallback && presenter.page.adInteractionListener != null) {
            presenter.page.adInteractionListener.onVideoPlayStart();
        }

        for (AdVideoListeners.VideoPlayStateListener videoListener : presenter.page.videoPlayStateListeners) {
            videoListener.onVideoPlayStart();
        }

        presenter.page.videoPlayCompleted = false;
    }

    @Override
    public final void onVideoPlaying() {
        if (!hasReported) {
            hasReported = true;
            AdPlayMonitor.getInstance().onVideoPlaying(presenter.adTemplate, System.currentTimeMillis(), 0);
        }
        for (AdVideoListeners.VideoPlayStateListener videoListener : presenter.page.videoPlayStateListeners) {
            videoListener.onVideoPlaying();
        }
    }

    @Override
    public final void onVideoPlayCompleted() {
        AdLogReporter.reportVideoPlayEnd(presenter.adTemplate);
        if (!presenter.page.skipVideoCallback && presenter.page.adInteractionListener != null) {
            presenter.page.adInteractionListener.onVideoPlayEnd();
        }

        for (AdVideoListeners.VideoPlayStateListener videoListener : presenter.page.videoPlayStateListeners) {
            videoListener.onVideoPlayCompleted();
        }
        presenter.page.videoPlayCompleted = true;
    }
}
