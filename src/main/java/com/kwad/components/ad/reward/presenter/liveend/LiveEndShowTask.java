/*
 * Runs on the main thread to show the live end page for the presenter reached through its
 * callback. It creates the end card once and binds it to the ad template and end info with the
 * recorded play duration. It then publishes the card on the reward context, reveals the layout
 * root for the current orientation, and reports a log event for the ad.
 */
package com.kwad.components.ad.reward.presenter.liveend;

import android.content.res.Configuration;
import android.view.View;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.card.CardHelper;
import com.kwad.components.ad.reward.card.LiveEndCard;
import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.components.ad.reward.util.RewardLogHelper;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.adlog.record.AdLogRecord;
import com.kwad.sdk.utils.ViewTask;

final class LiveEndShowTask extends ViewTask {
    final AdLiveEndResultData endInfo;
    final LiveEndRequestCallback callback;

    LiveEndShowTask(LiveEndRequestCallback liveEndRequestCallback, AdLiveEndResultData adLiveEndResultData) {
        this.callback = liveEndRequestCallback;
        this.endInfo = adLiveEndResultData;
    }

    @Override
    public final void doTask() {
        LiveEndPresenter liveEndPresenter = this.callback.owner;
        // The card is created once and reused when playback completes again; initViews and bind
        // still run on every show.
        if (liveEndPresenter.endPagePresenter == null) {
            liveEndPresenter.endPagePresenter = new LiveEndCard(liveEndPresenter.rewardContext);
        }
        liveEndPresenter.endPagePresenter.initViews(this.callback.owner.rewardContext.rootView);
        liveEndPresenter.endPagePresenter.bind(CardHelper.createModel(this.callback.owner.rewardContext.adTemplate));
        liveEndPresenter.endPagePresenter.setLiveEndInfo(liveEndPresenter.rewardContext, this.endInfo.mQLivePushEndInfo, liveEndPresenter.playDuration);
        liveEndPresenter.rewardContext.liveEndCard = liveEndPresenter.endPagePresenter;
        // Landscape picks the landscape root id. Portrait, square or undefined orientation all
        // fall back to the portrait root id.
        int orientation = this.callback.owner.rewardContext.context.getResources().getConfiguration().orientation;
        int layoutId = R.id.ksad_live_end_page_layout_root_landscape;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            layoutId = R.id.ksad_live_end_page_layout_root;
        }
        // The view is stored on the presenter so that a later play start can hide it through
        // hideEndPage.
        liveEndPresenter.endPageView = liveEndPresenter.findViewById(layoutId);
        liveEndPresenter.endPageView.setVisibility(View.VISIBLE);
        AdLogInfoBuilder logInfo = new AdLogInfoBuilder();
        AdLogRecord record = new AdLogRecord();
        // The event is logged with action type 24 and an empty record, and is sent through
        // RewardLogHelper with a null third argument.
        logInfo.setActionType(24);
        logInfo.setRecord(record);
        RewardLogHelper.reportLog(true, liveEndPresenter.rewardContext.adTemplate, null, logInfo);
    }
}
