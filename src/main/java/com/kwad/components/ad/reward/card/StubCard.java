/*
 * Wraps an existing card root for a reward ad and reports taps and clicks on it to RewardCallback
 * through the ViewTapListener hooks. onTapped always reports, while onCheckedClick reports only
 * when the callback's ad template is marked clickable. reportClick chooses the report arguments by
 * the tapped view and by whether it was a tap or a checked click. hide collapses the root. With
 * the ViewStub constructor cardRoot stays null, so getCardRoot returns null and hide does nothing.
 */
package com.kwad.components.ad.reward.card;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.kwad.components.ad.reward.RewardCallback;
import com.kwad.components.ad.reward.model.AdCardModel;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdConfigHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.widget.ViewTapListener;

public final class StubCard extends BaseDialog2 implements ViewTapListener {
    private RewardCallback rewardCallback;
    private ViewGroup cardRoot;

    public StubCard(RewardCallback rewardCallback, ViewStub cardStub) {
        this.rewardCallback = rewardCallback;
    }

    public StubCard(RewardCallback rewardCallback, ViewGroup componentsStubCard) {
        this.cardRoot = componentsStubCard;
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onTapped(View v) {
        this.reportClick(v, true);
    }

    @Override
    public void onCheckedClick(View v) {
        // Clicks are reported only if the ad template allows clicking; otherwise they are ignored.
        if (AdConfigHelper.isClickable(this.rewardCallback.adTemplate)) {
            this.reportClick(v, false);
        }

    }

    @Override
    public void bindData(RewardCardData cardData) {
        AdCardModel model = AdCardModel.fromTemplate(cardData.getAdTemplate());
        AdTemplate adTemplate = cardData.getAdTemplate();
        KSImageLoader.loadImage(null, model.getIconUrl(), adTemplate, 8);
        throw null;
    }

    @Override
    public ViewGroup getCardRoot() {
        return cardRoot;
    }

    public void hide() {
        // GONE removes the card from layout, so it takes no space and gets no clicks.
        if (cardRoot != null) {
            cardRoot.setVisibility(View.GONE);
        }
    }

    private void reportClick(View view, boolean tapped) {
        if (view.equals(null)) {
            this.rewardCallback.reportAction(2, view.getContext(), tapped ? 38 : 153, 1);
        } else if (view.equals(null)) {
            this.rewardCallback.reportAction(2, view.getContext(), tapped ? 37 : 153, 1);
        } else if (view.equals(cardRoot)) {
            this.rewardCallback.reportAction(2, view.getContext(), tapped ? 2 : 153, 2);
        }

    }
}
