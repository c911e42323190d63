/*
 * Manages the toolbar's sound on/off toggle, whose selected state means sound is on. onBind sets
 * the starting state from silent mode, then the play config, then a default of on. A click flips
 * the audio and the selection together. Losing audio focus turns sound off unless the reward
 * switch is enabled.
 */
package com.kwad.components.ad.fullscreen.toolbar;

import android.view.View;
import android.widget.ImageView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.config.RewardSwitches;
import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.components.core.audio.SoundModeHelper;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.utils.AudioFocusHelper;
import com.kwad.sdk.utils.ViewTask;

public final class SoundSwitchPresenter extends RewardBasePresenter implements View.OnClickListener {
   private ImageView mSoundSwitchView;
   private AudioFocusHelper.AudioFocusListener mVolumeChangeListener = new AudioFocusHelper.AudioFocusListener() {
      @Override
      public final void onAudioFocusGained() {
      }

      @Override
      public final void onAudioFocusLost() {
         // The change is posted to the view rather than applied directly. The null check skips it
         // if the view was never found.
         if (mSoundSwitchView != null && !RewardSwitches.isRewardSwitchEnabled()) {
            mSoundSwitchView.post(new ViewTask() {
               @Override
               public final void doTask() {
                  mSoundSwitchView.setSelected(false);
                  rewardContext.playModule.setAudioEnabled(false, false);
               }
            });
         }

      }
   };

   @Override
   public final void onBind() {
      super.onBind();
      this.mSoundSwitchView.setVisibility(View.VISIBLE);
      RewardContext rewardContext = this.rewardContext;
      KsVideoPlayConfig playConfig = rewardContext.videoPlayConfig;
      // Silent mode forces sound off unless the context is set to ignore mute mode.
      if (!rewardContext.ignoreMuteMode && SoundModeHelper.getInstance(this.getContext()).isSilent()) {
         this.mSoundSwitchView.setSelected(false);
         this.rewardContext.setVideoSound(false, false);
      } else if (playConfig != null) {
         this.mSoundSwitchView.setSelected(playConfig.isVideoSoundEnable());
         this.rewardContext.setVideoSound(playConfig.isVideoSoundEnable(), playConfig.isVideoSoundEnable());
      } else {
         this.mSoundSwitchView.setSelected(true);
         this.rewardContext.setVideoSound(true, true);
      }

      this.rewardContext.playModule.addAudioFocusListener(this.mVolumeChangeListener);
   }

   @Override
   public final void onClick(View view) {
      if (view == this.mSoundSwitchView) {
         RewardContext rewardContext = this.rewardContext;
         boolean audioEnabled;
         // The audio state is read from the current selection before it is flipped below, so both
         // branches yield the opposite of the old state.
         if (!this.mSoundSwitchView.isSelected()) {
            audioEnabled = true;
         } else {
            audioEnabled = false;
         }

         rewardContext.playModule.setAudioEnabled(audioEnabled, true);
         ImageView switchView = this.mSoundSwitchView;
         boolean selected;
         // Still reads the old selection, because setSelected comes after, so the view matches the
         // audio just set.
         if (!this.mSoundSwitchView.isSelected()) {
            selected = true;
         } else {
            selected = false;
         }

         switchView.setSelected(selected);
      }

   }

   @Override
   public final void onCreate() {
      super.onCreate();
      ImageView switchView = (ImageView) this.findViewById(R.id.ksad_video_sound_switch);
      this.mSoundSwitchView = switchView;
      // The click listener is attached at creation, so the switch can be tapped before onBind
      // makes it visible.
      switchView.setOnClickListener(this);
   }

   @Override
   public final void onUnbind() {
      super.onUnbind();
      // Removes the listener added in onBind so focus changes after unbind do not touch the
      // switch.
      this.rewardContext.playModule.removeAudioFocusListener(this.mVolumeChangeListener);
   }
}
