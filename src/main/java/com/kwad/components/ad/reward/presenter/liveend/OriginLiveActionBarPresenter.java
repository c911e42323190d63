/*
 * Manages the action bar for ads shown on an origin live card. On bind it takes the shared action
 * bar control, subscribes to playback progress, and, when the ad carries an origin live card,
 * initialises that card for the ad's card type and hides its root view. Each progress tick then
 * calls the action bar control's showActionBar with false. Unbind removes both the play callback
 * and the action bar listener.
 */
package com.kwad.components.ad.reward.presenter.liveend;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.card.CardHelper;
import com.kwad.components.ad.reward.card.OriginLiveCard;
import com.kwad.components.ad.reward.presenter.BasePresenter2;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.ActionBarListener;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class OriginLiveActionBarPresenter extends BasePresenter2 implements ActionBarListener {
    private RewardActionBarControl actionBarControl;
    @Nullable
    private OriginLiveCard liveEndCardPresenter;

    private VideoPlayCallback playListener = new VideoPlayCallback() {
        @Override
        public final void onMediaPlayProgress(long duration, long currentPosition) {
            OriginLiveActionBarPresenter.refreshActionBar(OriginLiveActionBarPresenter.this);
        }
    };

    /**
     * Static so the anonymous play callback can reach the private control field. It relies on
     * onPresenterBind having set actionBarControl before the first progress event arrives.
     */
    static void refreshActionBar(OriginLiveActionBarPresenter originLiveActionBarPresenter) {
        originLiveActionBarPresenter.actionBarControl.showActionBar(false);
    }

    @Override
    public final void onPresenterBind() {
        super.onPresenterBind();
        this.actionBarControl = this.rewardContext.actionBarControl;
        this.rewardContext.playModule.addPlayCallback(this.playListener);
        AdTemplate adTemplate = this.rewardContext.adTemplate;
        AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
        // The card path needs adMatrixInfo.adDataV2.actionBarInfo to be present on the ad info,
        // because its cardType is read directly when the views are initialised.
        if (AdInfoHelper.hasOriginLiveCard(adInfo)) {
            // The card is created at most once per presenter instance and is rebound on each bind.
            if (this.liveEndCardPresenter == null) {
                this.liveEndCardPresenter = new OriginLiveCard(this.rewardContext);
            }
            this.liveEndCardPresenter.initViews(this.rewardContext.rootView, adInfo.adMatrixInfo.adDataV2.actionBarInfo.cardType);
            this.liveEndCardPresenter.bind(CardHelper.createModel(adTemplate));
            // The origin live root is hidden right after binding, so the card starts out
            // invisible.
            findViewById(R.id.ksad_reward_origin_live_root).setVisibility(View.GONE);
        }
        // Registered on every bind, whether or not the ad has an origin live card. onUnbind
        // removes this same instance.
        this.rewardContext.actionBarControl.addActionBarListener(this);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        this.rewardContext.playModule.removePlayCallback(this.playListener);
        this.rewardContext.actionBarControl.removeActionBarListener(this);
    }

    @Override
    public final void onShowActionBar(RewardActionBarControl.ShowActionBarResult showActionBarResult, View view) {
    }
}
