/*
 * Builds the splash ad's child presenters on the UI thread when bound, choosing them from the ad's
 * data. Every ad gets init, common, action and finish presenters. Material type 1 adds the two
 * video presenters, and every other type gets the image presenter. The interaction presenter
 * depends on useDefaultInteraction or the interactive style. Extra and play card presenters are
 * added only when the ad has extra features or the play card is not hidden. onCreate makes the
 * play card view visible.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.view.View;

import com.zenvelix.fast.R;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdMatrixHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.CommonUtils;
import com.kwad.sdk.utils.SafeRunnable;

public final class SplashPresenterAssembler extends SplashPresenterBase {
    @Override
    public final void onBind() {
        super.onBind();
        // All children are added inside this single task, in the order written below.
        CommonUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public final void doTask() {
                AdInfo adInfo = AdTemplateHelper.getAdInfo(SplashPresenterAssembler.this.callerContext.adTemplate);
                SplashPresenterAssembler.this.addPresenter(new SplashInitPresenter(), true);
                SplashPresenterAssembler.this.addPresenter(new SplashCommonPresenter(), true);
                // Video and image presenters are mutually exclusive: one ad never gets both.
                if (AdInfoHelper.getMaterialType(adInfo) == 1) {
                    SplashPresenterAssembler.this.addPresenter(new SplashVideoPresenter(), true);
                    SplashPresenterAssembler.this.addPresenter(new SplashVideoControlPresenter(), true);
                } else {
                    SplashPresenterAssembler.this.addPresenter(new SplashImagePresenter(), true);
                }
                // When useDefaultInteraction is set, the interactive style is not read at all.
                if (SplashPresenterAssembler.this.callerContext.useDefaultInteraction) {
                    SplashPresenterAssembler.this.addPresenter(new SplashDefaultInteractionPresenter(), true);
                } else {
                    int defaultStyle = AdMatrixHelper.defaultStyle;
                    boolean isStyleTwo = false;
                    boolean isStyleOne = false;
                    // Styles 3, 2 and 1 each get their own presenter; 4, 9 and every other value
                    // fall through to the default presenter, so a style of 9 and a style of 0 bind
                    // the same one.
                    if (adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.interactiveStyle == 2) {
                        isStyleTwo = true;
                    }
                    if (adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.interactiveStyle == 1) {
                        isStyleOne = true;
                    }
                    boolean isStyleFourOrNine = adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.interactiveStyle == 4 || adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.interactiveStyle == 9;
                    if (adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.interactiveStyle == 3) {
                        SplashPresenterAssembler.this.addPresenter(new SplashStyleThreeInteractionPresenter(), true);
                    } else if (isStyleTwo) {
                        SplashPresenterAssembler.this.addPresenter(new SplashStyleTwoInteractionPresenter(), true);
                    } else if (isStyleOne) {
                        SplashPresenterAssembler.this.addPresenter(new SplashStyleOneInteractionPresenter(), true);
                    } else if (isStyleFourOrNine) {
                        SplashPresenterAssembler.this.addPresenter(new SplashDefaultInteractionPresenter(), true);
                    } else {
                        SplashPresenterAssembler.this.addPresenter(new SplashDefaultInteractionPresenter(), true);
                    }
                }
                // The extra presenter depends only on the ad's extra feature check, not on the
                // material type or interaction style.
                if (AdInfoHelper.hasExtraFeature(adInfo)) {
                    SplashPresenterAssembler.this.addPresenter(new SplashExtraPresenter(), true);
                }
                // The play card presenter is skipped when playCardHidden is set, but onCreate
                // still makes its container visible.
                if (!SplashPresenterAssembler.this.callerContext.playCardHidden) {
                    SplashPresenterAssembler.this.addPresenter(new com.kwad.components.ad.splashscreen.presenter.playcard.SplashPlayCardPresenter(), true);
                }
                // Action and finish presenters are added for every ad and always come last.
                SplashPresenterAssembler.this.addPresenter(new SplashActionPresenter(), true);
                SplashPresenterAssembler.this.addPresenter(new SplashFinishPresenter(), true);
            }
        });
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The container is shown whatever the value of playCardHidden, which only decides whether
        // its presenter is added.
        findViewById(R.id.splash_play_card_view).setVisibility(View.VISIBLE);
    }
}
