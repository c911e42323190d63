/*
 * Drives the toolbar countdown label, in seconds, in one of two modes chosen by the play module.
 * In normal mode each progress tick shows the time left in the real video. In fixed mode a 30 s
 * countdown runs, fed by progress ticks past 800 ms and by a 500 ms handler loop started at play
 * start. Once the fixed countdown passes 30 s, the label is hidden and the sound switch's left
 * margin is set to 0 so it moves into the freed space.
 */
package com.kwad.components.ad.fullscreen.toolbar;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.MessageHandler;
import com.kwad.sdk.view.util.DisplayUtils;

public final class CountDownPresenter extends RewardBasePresenter implements MessageHandler.Callback {
   /**
    * Set by the first fixed-mode progress tick past 800 ms; after that, onPlayStart no longer
    * starts the handler loop. onUnbind clears it.
    */
   private boolean countDownFinished;
   /**
    * Shared by the progress callback and the handler loop. Progress ticks overwrite it with the
    * real position, and handler ticks add 500 ms to it.
    */
   private long elapsedTime;
   private TextView mCountDownTextView;
   private MessageHandler mHandler;
   private View mSoundSwitchView;
   private VideoPlayCallback mVideoPlayCallback = new VideoPlayCallback() {
      @Override
      public final void onPlayProgress(long duration, long position) {
         if (rewardContext.playModule.isFixedCountDown()) {
            // Ticks at or below 800 ms are ignored in fixed mode, so the label keeps the 30 set in
            // onBind.
            if (position > 800L) {
               elapsedTime = position;
               if (elapsedTime > 30000L) {
                  mCountDownTextView.setVisibility(View.GONE);
                  ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSoundSwitchView.getLayoutParams();
                  layoutParams.leftMargin = DisplayUtils.dip2px(getContext(), 0.0F);
                  mSoundSwitchView.setLayoutParams(layoutParams);
               }

               updateCountDown(30000L, position);
               countDownFinished = true;
            }
         } else {
            updateCountDown(duration, position);
            elapsedTime = position;
         }

      }

      @Override
      public final void onPlayStart() {
         if (!countDownFinished) {
            mHandler.sendEmptyMessageDelayed(1, 500L);
         }

      }
   };

   /**
    * Rounds the remaining time to the nearest whole second and never shows less than 1. For
    * example, duration 30000 and position 12300 gives 17.7 + 0.5, shown as 18. Position 29900
    * gives 0.6, truncated to 0 and shown as 1.
    */
   private void updateCountDown(long duration, long position) {
      int seconds = (int)((duration - position) / 1000.0F + 0.5F);
      int shownSeconds = seconds;
      if (seconds <= 0) {
         shownSeconds = 1;
      }

      this.mCountDownTextView.setText(String.valueOf(shownSeconds));
   }

   // Counts a fixed 30 s down in 500 ms steps, holding while the reward page is paused or interrupted.
   @Override
   public final void handleMsg(Message message) {
      if (message.what == 1) {
         RewardContext rewardContext = this.rewardContext;
         if (rewardContext.isPaused() || rewardContext.isInterrupted()) {
            this.mHandler.sendEmptyMessageDelayed(1, 500L);
            return;
         }

         // Hidden once the total passes 30000; otherwise it updates and re-arms itself, so the
         // loop ends by itself.
         this.elapsedTime += 500L;
         if (this.elapsedTime > 30000L) {
            this.mCountDownTextView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mSoundSwitchView.getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dip2px(this.getContext(), 0.0F);
            this.mSoundSwitchView.setLayoutParams(layoutParams);
         } else {
            this.updateCountDown(30000L, this.elapsedTime);
            this.mHandler.sendEmptyMessageDelayed(1, 500L);
         }
      }

   }

   @Override
   public final void onBind() {
      super.onBind();
      // Created before the play callback is added, because onPlayStart posts to it.
      this.mHandler = new MessageHandler(this);
      AdInfo adInfo = AdTemplateHelper.getAdInfo(this.rewardContext.adTemplate);
      // Starts with the video's duration; in fixed mode it is replaced right after by 30.
      this.mCountDownTextView.setText(String.valueOf(AdInfoHelper.getVideoDuration(adInfo)));
      this.mCountDownTextView.setVisibility(View.VISIBLE);
      this.rewardContext.playModule.addPlayCallback(this.mVideoPlayCallback);
      if (this.rewardContext.playModule.isFixedCountDown()) {
         this.mCountDownTextView.setText(String.valueOf(30));
      }

   }

   @Override
   public final void onCreate() {
      super.onCreate();
      this.mCountDownTextView = (TextView) this.findViewById(R.id.ksad_video_count_down);
      this.mSoundSwitchView = this.findViewById(R.id.ksad_video_sound_switch);
   }

   @Override
   public final void onUnbind() {
      super.onUnbind();
      this.rewardContext.playModule.removePlayCallback(this.mVideoPlayCallback);
      this.countDownFinished = false;
      // Cancels any pending tick so the loop cannot run after unbind.
      this.mHandler.removeCallbacksAndMessages(null);
   }
}
