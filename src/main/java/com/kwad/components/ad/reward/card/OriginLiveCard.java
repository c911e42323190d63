/*
 * Shows a live-stream ad card on the reward page in one of two styles: a shop style when initViews
 * gets 8, and a base style otherwise. bind fills the title, author icon and action text from the
 * ad info. For card type 8 it shows the description and logo view directly. Otherwise it shows the
 * description through showDescriptionTask, only after an offscreen KsLogoView finishes loading.
 * updateCardWidth resizes the card for landscape according to the style. Taps on the button,
 * author icon, description, title or card body go to the RewardPresenter with distinct codes.
 */
package com.kwad.components.ad.reward.card;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.widget.KsAuthorIconView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.components.core.widget.ThemeConfig;
import com.kwad.sdk.common.ui.DisplayUtils;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.OrientationUtils;

public final class OriginLiveCard extends BaseCard implements View.OnClickListener {

    private KsLogoView logoView;

    private KsLogoView kwaiLogoView;

    private KsAuthorIconView authorIconView;

    private TextView titleView;

    TextView descView;

    private TextView actionButton;
    private RewardPresenter rewardPresenter;
    private RelativeLayout relativeLayout;
    /**
     * Holds the description for showDescriptionTask, which runs later on the description view's
     * queue.
     */
    private String description;

    /**
     * Set by initViews; decides which lookups and which landscape sizing apply.
     */
    private boolean isShopStyle = false;

    // Shows the description with the loaded logo, or as plain text if that fails.
    Runnable showDescriptionTask = new Runnable() { // from class: com.kwad.components.ad.reward.card.OriginLiveCard.1
        @Override // java.lang.Runnable
        public final void run() {
            try {
                // Runs only for card types other than 8, after logoView has been created and its
                // logo has loaded.
                DisplayUtils.setTextWithLogo(OriginLiveCard.this.descView, OriginLiveCard.this.description, KsLogoView.getLogo(OriginLiveCard.this.logoView));
            } catch (Exception exception) {
                // Any failure is reported and the plain description is shown, so the text still
                // appears without the logo.
                AdLog.reportThrowable(exception);
                OriginLiveCard originLiveCard = OriginLiveCard.this;
                originLiveCard.descView.setText(originLiveCard.description);
                OriginLiveCard.this.descView.setVisibility(View.VISIBLE);
            }
        }
    };

    public OriginLiveCard(RewardPresenter rewardPresenter) {
        this.rewardPresenter = rewardPresenter;
    }

    public final void initViews(ViewGroup viewGroup, int i) {
        // Both stubs inflate into the same root id, so the later lookups use the same ids in
        // either style.
        if (i == 8) {
            inflateStub(viewGroup, R.id.ksad_reward_origin_live_shop_stub, R.id.ksad_reward_origin_live_root);
            this.isShopStyle = true;
        } else {
            inflateStub(viewGroup, R.id.ksad_reward_origin_live_base_stub, R.id.ksad_reward_origin_live_root);
            this.isShopStyle = false;
        }
        ViewGroup viewGroup2 = this.root;
        if (viewGroup2 != null) {
            this.authorIconView = (KsAuthorIconView) viewGroup2.findViewById(R.id.ksad_live_author_icon);
            this.titleView = (TextView) this.root.findViewById(R.id.kwad_actionbar_title);
            this.descView = (TextView) this.root.findViewById(R.id.kwad_actionbar_des_text);
            this.actionButton = (TextView) this.root.findViewById(R.id.ksad_live_actionbar_btn);
            this.kwaiLogoView = (KsLogoView) this.root.findViewById(R.id.ksad_reward_live_kwai_logo);
            // Only the base layout's relative container is looked up. In shop style the field
            // stays null, and updateCardWidth does not use it there.
            if (!this.isShopStyle) {
                this.relativeLayout = (RelativeLayout) this.root.findViewById(R.id.ksad_reward_origin_live_relative);
            }
            // Five views share this listener, and onClick tells them apart by identity.
            this.root.setOnClickListener(this);
            this.actionButton.setOnClickListener(this);
            this.authorIconView.setOnClickListener(this);
            this.descView.setOnClickListener(this);
            this.titleView.setOnClickListener(this);
        }
    }

    @Override // com.kwad.components.ad.reward.card.BaseCard
    public final void bind(CardModel cardModel) {
        AdTemplate adTemplate = cardModel.getAdTemplate();
        AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
        this.titleView.setText(AdInfoHelper.getActionBarTitle(adInfo));
        ThemeConfig themeConfig = new ThemeConfig();
        this.authorIconView.setVisibility(View.VISIBLE);
        this.authorIconView.bindAdTemplate(adTemplate);
        this.authorIconView.applyTheme(themeConfig);
        this.actionButton.setText(AdInfoHelper.getActionBarText(adInfo));
        // Card type 8 shows the logo view and the plain description at once. The style chosen in
        // initViews is not consulted here.
        if (adInfo.adMatrixInfo.adDataV2.actionBarInfo.cardType == 8) {
            this.kwaiLogoView.setVisibility(View.VISIBLE);
            this.kwaiLogoView.bindAdTemplate(adTemplate);
            this.descView.setText(adInfo.adBaseInfo.adDescription);
            return;
        }
        // Other card types keep the description and build an offscreen logo view. The description
        // view is filled only when that logo finishes loading, and the visible logo view is
        // hidden.
        this.description = adInfo.adBaseInfo.adDescription;
        KsLogoView ksLogoView = new KsLogoView(this.root.getContext(), false);
        this.logoView = ksLogoView;
        ksLogoView.setLogoLoadFinishListener(new KsLogoView.LogoLoadFinishListener() { // from class: com.kwad.components.ad.reward.card.OriginLiveCard.2
            @Override // com.kwad.components.core.widget.KsLogoView.LogoLoadFinishListener
            public final void onLoadFinish() {
                // Posted rather than run inside the callback, so the text is set from the
                // description view's queue.
                OriginLiveCard.this.descView.post(OriginLiveCard.this.showDescriptionTask);
            }
        });
        // Binding starts the logo load, which later triggers the listener above.
        this.logoView.bindAdTemplate(adTemplate);
        this.kwaiLogoView.setVisibility(View.GONE);
    }

    @Override // com.kwad.components.ad.reward.card.BaseCard
    protected final void updateCardWidth(boolean z8) {
        Context context = this.root.getContext();
        // Portrait keeps the inflated sizes.
        if (OrientationUtils.isPortrait()) {
            return;
        }
        if (!this.isShopStyle) {
            // Base style shows the extra base1 view and gives the relative container and the
            // action button the same horizontal width.
            this.root.findViewById(R.id.ksad_reward_origin_live_base1).setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = this.relativeLayout.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.ksad_live_subscribe_card_width_horizontal);
            this.relativeLayout.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = this.actionButton.getLayoutParams();
            layoutParams2.width = context.getResources().getDimensionPixelSize(R.dimen.ksad_live_subscribe_card_width_horizontal);
            this.actionButton.setLayoutParams(layoutParams2);
            return;
        }
        // Shop style resizes the card root instead.
        ViewGroup.LayoutParams layoutParams3 = this.root.getLayoutParams();
        layoutParams3.width = context.getResources().getDimensionPixelSize(R.dimen.ksad_live_subscribe_card_width_horizontal);
        this.root.setLayoutParams(layoutParams3);
        View rootView = this.root;
        if (rootView != null) {
            ViewGroup.LayoutParams layoutParams4 = rootView.getLayoutParams();
            if (layoutParams4 instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) layoutParams4;
                // Pins the card to the bottom-right corner, 20 dp above the bottom edge.
                layoutParams5.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                layoutParams5.bottomMargin = DisplayUtils.dip2px(rootView.getContext(), 20.0f);
                rootView.requestLayout();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each target reports its own code. Only the card body uses a different last argument, 2
        // rather than 1.
        if (view.equals(this.actionButton)) {
            this.rewardPresenter.handleAdClick(1, view.getContext(), 29, 1);
            return;
        }
        if (view.equals(this.authorIconView)) {
            this.rewardPresenter.handleAdClick(1, view.getContext(), 30, 1);
            return;
        }
        if (view.equals(this.descView)) {
            this.rewardPresenter.handleAdClick(1, view.getContext(), 32, 1);
        } else if (view.equals(this.titleView)) {
            this.rewardPresenter.handleAdClick(1, view.getContext(), 31, 1);
        } else if (view.equals(this.root)) {
            this.rewardPresenter.handleAdClick(1, view.getContext(), 53, 2);
        }
    }
}
