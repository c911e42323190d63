/*
 * Binds the reward context's web card into a frame container, passes reward verification on to it,
 * and releases it on unbind. onBind copies the card into a field, registers a listener with the
 * global RewardVerifyDispatcher, sets the close listener, and binds the card with the context's
 * data and config. It then clears the load listener and sets this presenter as the callback.
 * onUnbind detaches and destroys the card, unregisters the listener, and reapplies a saved
 * visibility to the video view when one is stored.
 */
package com.kwad.components.ad.reward.presenter.cards;

import android.widget.FrameLayout;

import com.zenvelix.fast.R;
import com.kwad.components.ad.card.WebCard;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.RewardVerifyDispatcher;
import com.kwad.components.ad.reward.listener.RewardVerifyListener;
import com.kwad.components.ad.reward.presenter.BasePresenter2;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.sdk.common.ui.DisplayUtils;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.jsbridge.listener.WebCardCloseListener;
import com.kwad.sdk.core.webview.jsbridge.model.WebCardCloseData;

public final class WebCardPresenter extends BasePresenter2 implements WebCard.Callback
{
  private FrameLayout container;
  private WebCard webCard;
  private DetailVideoView videoView;
  private int savedVisibility = Integer.MIN_VALUE;
  private final RewardVerifyListener rewardVerifyListener = new RewardVerifyListener()
  {
    @Override
    public final void onRewardVerify() {
      // Both conditions are needed: a card must be bound, and the ad template must qualify for
      // reward-verify notices.
      if ((WebCardPresenter.this.webCard != null) && (RewardContext.shouldNotifyRewardVerify(WebCardPresenter.this.rewardContext.adTemplate)))
        WebCardPresenter.this.webCard.notifyRewardVerified();
    }
  };

  private WebCardCloseListener jsListener = new WebCardCloseListener()
  {
    @Override
    public final void onCardClose(WebCardCloseData data) {
      // A close request from the card's script is sent to the shared close handler.
      WebCardPresenter.this.rewardContext.closeHandler.close();
    }
  };

  @Override
  public final void onCardDismissed()
  {
    dismissAd();
  }

  @Override
  public final void onBind()
  {
    super.onBind();
    RewardContext rewardContext = this.rewardContext;
    AdTemplate adTemplate = rewardContext.adTemplate;
    // Stored in a field so the verify listener and onUnbind can reach the card; when it is null,
    // nothing is registered and the card gets no callback.
    this.webCard = rewardContext.webCard;
    if (this.webCard == null) {
      return;
    }
    // The dispatcher is a process-wide singleton, so this listener must be removed in onUnbind or
    // it would outlive the presenter.
    RewardVerifyDispatcher.getInstance().addListener(this.rewardVerifyListener);
    this.webCard.setCloseListener(this.jsListener);
    this.webCard.bind(this.container, this.rewardContext.rootContainer, adTemplate, this.rewardContext.webCardData, this.rewardContext.webCardConfig);
    // Any load listener on the card is cleared to null.
    this.webCard.setLoadListener(null);

    if (this.webCard != null) {
      this.webCard.setCallback(this);
    }
  }

  @Override
  public final void onCreate()
  {
    super.onCreate();
    this.container = ((FrameLayout)findViewById(R.id.ksad_web_card_container));
    this.videoView = ((DetailVideoView)findViewById(R.id.ksad_video_player));
  }

  @Override
  public final void onUnbind()
  {
    super.onUnbind();
    if (this.webCard != null) {
      // The card is detached from its container before it is destroyed.
      this.webCard.detach();
      this.webCard.destroy();
    }

    // Removal runs even when onBind returned early without adding the listener.
    RewardVerifyDispatcher.getInstance().removeListener(this.rewardVerifyListener);

    // Integer.MIN_VALUE means no value was saved for the video view
    if (this.videoView != null) {
      int n = this.savedVisibility;
      if (n != Integer.MIN_VALUE) {
        // Applies the saved visibility only when it differs from the sentinel, and only when the
        // video view was found in onCreate.
        DisplayUtils.applyVisibility(this.videoView, n);
      }
    }
  }
    public void dismissAd() { }
}
