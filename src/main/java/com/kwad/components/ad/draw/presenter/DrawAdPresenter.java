/*
 * Holds the state shared by the presenters of one draw ad: its root view, optional live-play
 * module, offline live view, video presenter, click handler and app listener. showLiveView
 * launches the ad click through ClickLauncher using these pieces. The launcher's click callback
 * goes to reportClick, which logs the click, notifies the app's listener and, only the first time,
 * sends a slide event. release tears down the optional parts and nulls the live module and offline
 * view, so a second release skips them.
 */
package com.kwad.components.ad.draw.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.action.ActionPresenter;
import com.kwad.components.ad.draw.playback.DrawVideoPresenter;
import com.kwad.components.ad.draw.presenter.info.DrawInfoPresenter;
import com.kwad.components.ad.draw.report.DrawLoadReporter;
import com.kwad.components.core.click.launch.AdClickHandler;
import com.kwad.components.core.click.launch.ClickLauncher;
import com.kwad.components.offline.api.core.adlive.IAdLiveOfflineView;
import com.kwad.components.offline.api.core.adlive.IAdLivePlayModule;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.response.helper.AdMatrixHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.mvp.PresenterContext;
import com.kwad.sdk.service.ServiceProvider;

public final class DrawAdPresenter extends PresenterContext {
    @NonNull
    public AdBaseFrameLayout rootView;
    @Nullable
    public IAdLivePlayModule livePlayModule;
    @Nullable
    public DrawVideoPresenter playPresenter;
    @Nullable
    public IAdLiveOfflineView liveOfflineView;
    @Nullable
    public KsDrawAd.AdInteractionListener interactionListener;
    @Nullable
    public AdClickHandler endCardView;
    @NonNull
    public DrawInfoPresenter infoPresenter;
    @Nullable
    public ActionPresenter actionPresenter;
    /**
     * Guards the one-time slide report in reportClick and is never reset here, so a presenter
     * sends at most one slide event.
     */
    private boolean hasReportedClick;

    @Override
    public final void release() {
        if (this.endCardView != null) {
            this.endCardView.clear();
        }
        if (this.livePlayModule != null) {
            this.livePlayModule.release();
            this.livePlayModule = null;
        }
        if (this.liveOfflineView != null) {
            this.liveOfflineView.onDestroy();
            this.liveOfflineView = null;
        }
        if (this.playPresenter != null) {
            this.playPresenter.release();
        }
    }

    static void reportClick(DrawAdPresenter drawAdPresenter, int actionType) {
        AdLogInfoBuilder adLogInfoBuilder = new AdLogInfoBuilder();
        adLogInfoBuilder.setClickType(actionType);
        // The click log carries the click type passed in by the launcher callback together with
        // the root view's touch coordinates.
        adLogInfoBuilder.setViewInfo(drawAdPresenter.rootView.getTouchCoords());
        AdLogReporter.reportClick(drawAdPresenter.adTemplate, adLogInfoBuilder, null);
        if (drawAdPresenter.interactionListener != null) {
            drawAdPresenter.interactionListener.onAdClicked();
        }
        // only the first click is reported to the draw load log
        if (!drawAdPresenter.hasReportedClick) {
            AdTemplate adTemplate = drawAdPresenter.adTemplate;
            // Slide action 1, with source 2 for a matrix template and 1 otherwise.
            DrawLoadReporter.reportSlide(adTemplate, 1, AdMatrixHelper.isMatrixTemplate(adTemplate) ? 2 : 1);
            drawAdPresenter.hasReportedClick = true;
        }
    }

    public final void showLiveView(int fromType, Context context, final int clickType, int offlineType) {
        ClickLauncher.Builder builder = new ClickLauncher.Builder(context);
        builder.setAdTemplate(this.adTemplate);
        builder.setClickHandler(this.endCardView);
        builder.setForceOpen(false);
        builder.setOfflineType(offlineType);
        // The play duration is 0 when there is no live-play module.
        builder.setPlayDuration(this.livePlayModule == null ? 0L : this.livePlayModule.getPlayDuration());
        builder.markDrawAd();
        builder.setClickType(clickType);
        builder.setFromType(fromType);
        builder.setOnAdClickListener(new ClickLauncher.OnAdClickListener() {
            @Override
            public final void onAdClicked() {
                // Exceptions from reporting are caught and passed to ServiceProvider, so they do
                // not propagate into the launcher's callback.
                try {
                    DrawAdPresenter.reportClick(DrawAdPresenter.this, clickType);
                } catch (Throwable th) {
                    ServiceProvider.onCaughtException(th);
                }
            }
        });
        ClickLauncher.launch(builder);
    }
}
