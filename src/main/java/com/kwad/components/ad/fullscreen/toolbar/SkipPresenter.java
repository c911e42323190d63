/*
 * Shows a skip control in the full-screen toolbar and closes the reward page when it is tapped.
 * onCreate uses either the close-tip text or the skip icon as mSkipView and hides the other. The
 * control fades in either when the context fires its show-skip listeners or when playback reaches
 * the configured skip time. Both paths call fadeInSkipView, which does nothing once the view is
 * visible.
 */
package com.kwad.components.ad.fullscreen.toolbar;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.fullscreen.config.FullScreenConfig;
import com.kwad.components.ad.reward.config.RewardConfig;
import com.kwad.components.ad.reward.listener.ShowSkipListener;
import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.components.ad.reward.presenter.RewardCloseHelper;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

public final class SkipPresenter extends RewardBasePresenter implements View.OnClickListener {
   private TextView mCloseTipView;
   private ShowSkipListener mPageListener = new ShowSkipListener() {
      @Override
      public final void onShowSkip() {
         fadeInSkipView();
      }
   };
   private VideoPlayCallback mProgressListener = new VideoPlayCallback() {
      @Override
      public final void onPlayProgress(long duration, long position) {
         updateSkipVisibility(position);
      }
   };
   /**
    * Stays null until onCreate, so onCreate must run before any bind or callback.
    */
   private View mSkipView = null;
   private ImageView mSkipViewIcon;

   /**
    * The visibility check means repeated triggers start only one fade. The click listener is
    * attached here, so the control cannot be clicked before it starts to appear.
    */
   private void fadeInSkipView() {
      if (this.mSkipView.getVisibility() != View.VISIBLE) {
         // Alpha is zeroed before the view becomes visible so it does not flash at full opacity
         // before the animator starts.
         this.mSkipView.setAlpha(0.0F);
         this.mSkipView.setVisibility(View.VISIBLE);
         ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
         animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
               float alpha = (Float)animation.getAnimatedValue();
               mSkipView.setAlpha(alpha);
            }
         });
         animator.start();
         this.mSkipView.setOnClickListener(this);
      }
   }

   @Override
   public final void onBind() {
      super.onBind();
      this.rewardContext.playModule.addPlayCallback(this.mProgressListener);
      this.rewardContext.showSkipListeners.add(this.mPageListener);
   }

   @Override
   public final void onClick(View view) {
      if (view == this.mSkipView) {
         // Passes false to the close helper.
         RewardCloseHelper.close(this.rewardContext, false);
      }

   }

   @Override
   public final void onCreate() {
      super.onCreate();
      this.mSkipViewIcon = (ImageView) this.findViewById(R.id.ksad_skip_icon);
      this.mCloseTipView = (TextView) this.findViewById(R.id.ksad_top_toolbar_close_tip);
      // A non-empty configured close-tip text takes priority over either icon.
      if (!TextUtils.isEmpty(RewardConfig.closeTipText.getStringValue())) {
         this.mCloseTipView.setText(RewardConfig.closeTipText.getStringValue());
         this.mSkipViewIcon.setVisibility(View.GONE);
         this.mSkipView = this.mCloseTipView;
      } else {
         // Style 0 uses the page-close drawable; any other value uses the skip drawable.
         if (FullScreenConfig.skipIconStyle.getIntegerValue().intValue() == 0) {
            this.mSkipViewIcon.setImageResource(R.drawable.ksad_page_close);
         } else {
            this.mSkipViewIcon.setImageResource(R.drawable.ksad_video_skip_icon);
         }

         this.mCloseTipView.setVisibility(View.GONE);
         this.mSkipView = this.mSkipViewIcon;
      }
   }

   @Override
   public final void onUnbind() {
      super.onUnbind();
      this.rewardContext.showSkipListeners.remove(this.mPageListener);
      this.rewardContext.playModule.removePlayCallback(this.mProgressListener);
   }

   public final void updateSkipVisibility(long position) {
      // The configured skip time is in seconds and is scaled to milliseconds to match the
      // position. For example, 3 becomes 3000, so a tick at 3000 fades in the control. When the
      // style config is missing, it falls back to 5000 ms.
      AdInfo.AdStyleConfInfo styleConfInfo = AdTemplateHelper.getAdInfo(this.mAdTemplate).adStyleConfInfo;
      long showTime;
      if (styleConfInfo != null) {
         showTime = styleConfInfo.fullScreenSkipShowTime * 1000L;
      } else {
         AdLog.warn("AdInfoHelper", "adInfo.adStyleConfInfo is null");
         showTime = 5000L;
      }

      if (position >= showTime) {
         this.fadeInSkipView();
      }

   }
}
