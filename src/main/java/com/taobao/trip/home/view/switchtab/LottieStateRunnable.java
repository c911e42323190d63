/*
 * Carries a lottie load result back to the switch-bar item view reached through callback.this$0,
 * updating its lottieState, ready flag and listeners before it touches lottieView.
 */
package com.taobao.trip.home.view.switchtab;

/**
 * 更新lottie状态：mode为0时播放动画，否则隐藏lottie视图
 */
public final class LottieStateRunnable implements Runnable {
   public final int mode;
   public final HomeTabSwitchBarItemView$2 callback;

   public LottieStateRunnable(HomeTabSwitchBarItemView$2 callback, int mode) {
      this.mode = mode;
      this.callback = callback;
   }

   public final void run() {
      switch(this.mode) {
      case 0:
         // If lottieState is already 3, the success path is skipped entirely: nothing is played
         // and no listener is notified.
         if (this.callback.this$0.lottieState != 3) {
            HomeTabSwitchBarItemView$2 requestCallback = this.callback;
            requestCallback.this$0.lottieReady = true;
            requestCallback.this$0.lottieState = 2;
            // The loaded listener runs before playback starts.
            requestCallback.this$0.onLottieLoaded();
            this.callback.this$0.lottieView.playAnimation();
         }
         break;
      default:
         // The failure path sets the same state 2 as success, then hides the view and notifies the
         // failure listener.
         this.callback.this$0.lottieState = 2;
         this.callback.this$0.lottieView.setVisibility(8);
         this.callback.this$0.onLottieLoadFailed();
      }

   }
}
