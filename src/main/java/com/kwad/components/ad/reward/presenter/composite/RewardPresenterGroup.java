/*
 * Builds the child presenters for one reward ad from its template, choosing each one from flags in
 * the ad info. With showAllPresenters, it may add an end card, always adds a common card, adds a
 * web card when the template enables it, always adds the blur cover, and adds a landing page when
 * both landing-page checks pass. Otherwise it adds only the common card and the optional web card.
 * Children are added through addPresenter in the order shown.
 */
package com.kwad.components.ad.reward.presenter.composite;

import android.view.View;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.config.RewardSwitches;
import com.kwad.components.ad.reward.presenter.BasePresenter2;
import com.kwad.components.ad.reward.presenter.CoverPresenterBase;
import com.kwad.components.ad.reward.presenter.EndCardPresenter;
import com.kwad.components.ad.reward.presenter.composite.cards.CommonCardPresenter;
import com.kwad.components.ad.reward.presenter.cards.LandingPagePresenter;
import com.kwad.components.ad.reward.presenter.cards.WebCardPresenter;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.helper.AdMatrixHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class RewardPresenterGroup extends BasePresenter2
{
  private AdTemplate adTemplate;
  private AdInfo adInfo;

  public RewardPresenterGroup(AdTemplate adTemplate, boolean showAllPresenters)
  {
    this.adTemplate = adTemplate;
    // Ad info is taken from the template once here and reused for every check below.
    this.adInfo = AdInfoHelper2.getAdInfo(adTemplate);
    if (showAllPresenters) {
      if (RewardContext.needsEndCard(this.adInfo))
        addPresenter(new EndCardPresenter());
      
      addPresenter(new CommonCardPresenter());
      if (AdMatrixHelper.isWebCardEnabled(this.adTemplate))
        addPresenter(new WebCardPresenter());
      
      addPresenter(new RewardPresenterGroup.BlurCoverPresenter(this.adInfo));
      // The landing page needs both checks: the switch must not disable it, and the ad info must
      // enable it.
      if ((!RewardSwitches.isLandingPageDisabled(this.adInfo)) && 
        (AdInfoHelper.isLandingPageEnabled(this.adInfo)))
        addPresenter(new LandingPagePresenter());
      
    } else {
      addPresenter(new CommonCardPresenter());
      if (AdMatrixHelper.isWebCardEnabled(this.adTemplate))
        addPresenter(new WebCardPresenter());
      
    }
  }

  /**
   * Cover presenter aimed at the blur end-cover view, requesting the hidden visibility below.
   */
  static final class BlurCoverPresenter extends CoverPresenterBase
  {
    public BlurCoverPresenter(AdInfo adInfo) {
      super(adInfo);
    }

    @Override
    public final int getCoverViewId()
    {
      return R.id.ksad_blur_end_cover;
    }

    @Override
    public final int getCoverVisibility() {
      // GONE hides the cover and also removes it from layout.
      return View.GONE;
    }
  }
}
