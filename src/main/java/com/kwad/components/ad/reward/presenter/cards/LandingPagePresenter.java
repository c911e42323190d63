/*
 * Shows the landing-page card held by the reward context inside this presenter's container while
 * the presenter is bound. onCreate finds the container view. onBind, when the context has a card,
 * wires the card's callback, close listener and visibility listener, binds and loads it, then
 * registers a page listener and a play callback. The page listener shows the card once the page
 * reports ready, unless the ad is already closed. Closing from the web card goes through the
 * context's close handler, and closing from the card's page callback finishes the page; onUnbind
 * removes the page listener and play callback.
 */
package com.kwad.components.ad.reward.presenter.cards;

import android.widget.FrameLayout;

import com.zenvelix.fast.R;
import com.kwad.components.ad.card.LandingPageCard;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.listener.RewardPageListener;
import com.kwad.components.ad.reward.listener.RewardPageListenerAdapter;
import com.kwad.components.ad.reward.presenter.BasePresenter2;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.jsbridge.listener.WebCardCloseListener;
import com.kwad.sdk.core.webview.jsbridge.model.WebCardCloseData;

public final class LandingPagePresenter extends BasePresenter2 implements LandingPageCard.Callback
{
  private FrameLayout container;
  /**
   * Chosen in onBind when the play module reports an external player; every handler has an empty
   * body.
   */
  private VideoPlayCallback pagePlayCallback = new VideoPlayCallback() {
    @Override
    public final void onVideoStart() {}

    @Override
    public final void onVideoPrepared() {}

    @Override
    public final void onVideoEnd() {}

    @Override
    public final void onVideoProgress(long duration, long position) {}
  };
  /**
   * Chosen in onBind when the player is not external; only progress is overridden, with an empty
   * body.
   */
  private VideoPlayCallback fallbackCallback = new VideoPlayCallback()
  {
    @Override
    public final void onVideoProgress(long duration, long position)
    {
    }
  };
  /**
   * Keeps the instance picked in onBind so that onUnbind removes the same object that was added.
   */
  private VideoPlayCallback activeCallback;
  private RewardPageListener landingListener = new RewardPageListenerAdapter()
  {
    @Override
    public final void onPageReady() {
      RewardContext rewardContext = LandingPagePresenter.this.rewardContext;
      // When the ad is already closed, the card stays hidden even though the page has become
      // ready.
      if (rewardContext.adClosed)
        return;

      LandingPageCard landingPageCard = rewardContext.landingPageCard;
      if (landingPageCard != null)
        landingPageCard.show();

    }
  };
  private WebCardCloseListener webListener = new WebCardCloseListener() {
    @Override
    public final void onCardClose(WebCardCloseData data) {
      // Card close requests from the web side go through the shared close handler instead of
      // finishing the page directly.
      LandingPagePresenter.this.rewardContext.closeHandler.close();
    }
  };

  @Override
  public final void onPageClosed()
  {
    RewardContext rewardContext = this.rewardContext;
    // The close handler is switched off first, and only then is the page finished through the
    // context.
    rewardContext.closeHandler.setEnabled(false);
    rewardContext.finishPage();
  }

  @Override
  public final void onBind()
  {
    super.onBind();
    RewardContext rewardContext = this.rewardContext;
    AdTemplate adTemplate = rewardContext.adTemplate;
    LandingPageCard landingPageCard = rewardContext.landingPageCard;
    // Assigned before the null check, so activeCallback is non-null when onUnbind passes it to
    // removePlayCallback, even if no card was present.
    this.activeCallback = rewardContext.playModule.isExternalPlayer() ? this.pagePlayCallback : this.fallbackCallback;
    if (landingPageCard == null) {
      return;
    }
    // Marked visible before binding; the visibility listener set below keeps this flag in step
    // with the card afterwards.
    this.rewardContext.landingPageVisible = true;
    landingPageCard.setCallback(this);
    landingPageCard.setCloseListener(webListener);
    // Relies on container having been found in onCreate; the card is bound to it and to the
    // context's root container.
    landingPageCard.bind(this.container, this.rewardContext.rootContainer, adTemplate);
    landingPageCard.setVisibilityListener(new LandingPageCard.VisibilityListener() {
      @Override
      public final void onVisibilityChanged(boolean visible) {
        LandingPagePresenter.this.rewardContext.landingPageVisible = visible;
      }
    });
    landingPageCard.setPageData(this.rewardContext.getPageData());
    // Page data is set before load, so the card has it when loading starts.
    landingPageCard.load();
    // The ready listener and play callback are registered only when a card exists, after loading
    // has begun.
    this.rewardContext.addPageListener(this.landingListener);
    this.rewardContext.playModule.addPlayCallback(this.activeCallback);
  }

  @Override
  public final void onCreate()
  {
    super.onCreate();
    // onBind uses this view, so onCreate must run first.
    this.container = ((FrameLayout)findViewById(R.id.ksad_landing_page_container));
  }

  @Override
  public final void onUnbind()
  {
    super.onUnbind();
    this.rewardContext.removePageListener(this.landingListener);
    this.rewardContext.playModule.removePlayCallback(this.activeCallback);
  }
}
