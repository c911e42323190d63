/*
 * Shows a call button in the full-screen toolbar once playback reaches a configured position, and
 * starts the ad click flow when it is tapped. onBind reads the show position and the button text;
 * only when the text is non-empty does it take the shared click helper and register a progress
 * listener. Each progress tick goes through showCallButton, which reveals the button once. A tap
 * builds a click request, and its callback reports the click and notifies the ad listener.
 * onUnbind checks the same text condition so that adding and removing the listener stay paired.
 */
package com.kwad.components.ad.fullscreen.toolbar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.components.core.click.AdClickHandler;
import com.kwad.components.core.ad.click.ClickHelper;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.helper.AdTextHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;

public final class CallButtonPresenter extends RewardBasePresenter implements View.OnClickListener {
   /**
    * Read once in onBind; onUnbind tests it again, so it must not change in between.
    */
   private String mCallButtonText;
   /**
    * Playback position at which the button appears, compared directly with the progress position
    * (0 when there is no template, so it shows on the first tick). For example, with 3000 a tick
    * at 2999 does nothing and a tick at 3000 shows it.
    */
   private long mCallButtonTime;
   private TextView mCallButton;
   /**
    * Only set when the button text is non-empty, which is also the only case in which the button
    * can be shown and clicked.
    */
   private ClickHelper mClickParams;
   private VideoPlayCallback mProgressListener = new VideoPlayCallback() {
      @Override
      public final void onPlayProgress(long duration, long position) {
         showCallButton(CallButtonPresenter.this, position);
      }
   };

   /**
    * Static, with the presenter passed in explicitly, and called from the progress listener on
    * every tick. The visibility check makes later ticks no-ops, so the text, the click listener
    * and the element-show report with id 18 each happen once per display.
    */
   static void showCallButton(CallButtonPresenter presenter, long position) {
      if (position >= presenter.mCallButtonTime && presenter.mCallButton.getVisibility() != View.VISIBLE) {
         String text = AdTextHelper.getCallButtonText(presenter.mAdTemplate);
         presenter.mCallButton.setText(text);
         presenter.mCallButton.setVisibility(View.VISIBLE);
         // The click listener is only attached here, so a hidden button never starts the click
         // flow.
         presenter.mCallButton.setOnClickListener(presenter);
         AdLogReporter.reportElementShow(presenter.mAdTemplate, 18, presenter.rewardContext.reportExtData);
      }
   }

   @Override
   public final void onBind() {
      super.onBind();
      AdTemplate adTemplate = this.mAdTemplate;
      long showTime;
      if (adTemplate == null) {
         showTime = 0L;
      } else {
         // Walks the nested style info without null checks, so it assumes every level is present
         // whenever a template exists.
         showTime = AdTemplateHelper.getAdInfo(adTemplate).adStyleInfo.playDetailInfo.detailTopToolBarInfo.callButtonShowTime;
      }

      this.mCallButtonTime = showTime;
      this.mCallButtonText = AdTextHelper.getCallButtonText(this.mAdTemplate);
      // With no text the listener is never registered and the button stays hidden.
      if (!TextUtils.isEmpty(this.mCallButtonText)) {
         RewardContext rewardContext = this.rewardContext;
         this.mClickParams = rewardContext.clickHelper;
         rewardContext.playModule.addPlayCallback(this.mProgressListener);
      }

   }

   @Override
   public final void onClick(View view) {
      if (view == this.mCallButton) {
         AdClickHandler.AdClickRequest request = new AdClickHandler.AdClickRequest(view.getContext());
         request.setTemplate(this.mAdTemplate);
         request.setCaller(this.mClickParams);
         request.setSourceType(40);
         request.setDisplayType(1);
         request.setNeedConfirm(false);
         // The item id comes from the context's template, not from mAdTemplate, and is null when
         // there is no live-shop info.
         TKAdLiveShopItemInfo liveShopItemInfo = this.rewardContext.adTemplate.tkLiveShopItemInfo;
         String itemId;
         if (liveShopItemInfo == null) {
            itemId = null;
         } else {
            itemId = liveShopItemInfo.itemId;
         }

         request.setExtraTag(itemId);
         request.setMode(1);
         // Runs only when the click flow reports a click; it logs the root container's touch
         // coordinates under the same source type 40 as the request.
         request.setListener(new AdClickHandler.ClickListener() {
            @Override
            public final void onAdClicked() {
               AdLogInfoBuilder logInfo = new AdLogInfoBuilder();
               logInfo.setViewInfo(CallButtonPresenter.this.rewardContext.rootContainer.getTouchCoords());
               logInfo.setSourceType(40);
               AdLogReporter.reportClick(CallButtonPresenter.this.mAdTemplate, logInfo, CallButtonPresenter.this.rewardContext.reportExtData);
               CallButtonPresenter.this.rewardContext.adListener.notifyAdClick();
            }
         });
         AdClickHandler.startClickFlow(request);
      }

   }

   @Override
   public final void onCreate() {
      super.onCreate();
      this.mCallButton = (TextView) this.findViewById(R.id.ksad_detail_call_btn);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Dropped on destroy; any progress tick arriving after this would dereference null.
      this.mCallButton = null;
   }

   @Override
   public final void onUnbind() {
      super.onUnbind();
      if (!TextUtils.isEmpty(this.mCallButtonText)) {
         this.rewardContext.playModule.removePlayCallback(this.mProgressListener);
      }

   }
}
