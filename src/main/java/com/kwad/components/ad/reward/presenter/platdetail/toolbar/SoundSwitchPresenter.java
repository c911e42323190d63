/*
 * Keeps two sound toggle icons, a regular one and a deep-task one, in step with the player's sound
 * state and the user's taps. onCreate finds both views and sets this presenter as their click
 * handler, and onBind registers a sound state callback on the reward context and a sound listener
 * on the play controller, then makes one icon visible. A sound state change runs applySoundState,
 * which derives on or off from a lock flag, the device's silent state and the play config and
 * pushes the result to both icons, the context and the player. A sound-off event from the player
 * unchecks the regular icon unless the reward switch is enabled, and onUnbind removes both
 * listeners.
 */
package com.kwad.components.ad.reward.presenter.platdetail.toolbar;

import android.view.View;
import android.widget.ImageView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.config.RewardSwitches;
import com.kwad.components.ad.reward.sound.SoundStateCallback;
import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.components.core.audio.AudioHelper;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.utils.ObserverUtils;
import com.kwad.sdk.utils.ViewTask;

public final class SoundSwitchPresenter extends RewardBasePresenter implements View.OnClickListener {
    private ImageView soundSwitch;
    private ImageView deepTaskSoundSwitch;
    /**
     * Reacts only to sound-off; sound-on events are ignored.
     */
    private ObserverUtils.Listener mediaListener = new ObserverUtils.Listener() {
        @Override
        public final void onSoundOff() {
            // The null check covers events that arrive before onCreate has found the view.
            if (SoundSwitchPresenter.this.soundSwitch != null && !RewardSwitches.isRewardSwitchEnabled()) {
                // The view update and player call are posted to the icon's queue rather than run
                // inside the player callback.
                SoundSwitchPresenter.this.soundSwitch.post(new ViewTask() {
                    @Override
                    public final void execute() {
                        SoundSwitchPresenter.this.soundSwitch.setSelected(false);
                        SoundSwitchPresenter.this.tm.playController.setSoundState(false, false);
                    }
                });
            }
        }

        @Override
        public final void onSoundOn() {}
    };
    private SoundStateCallback soundStateListener = new SoundStateCallback() {
        @Override
        public final void onSoundStateChanged() {
            applySoundState(SoundSwitchPresenter.this);
        }
    };

    /**
     * Three cases: device silent and sound not locked gives off; otherwise a present play config
     * decides; otherwise sound is on. Example: locked, silent device and a config with sound
     * disabled gives off from the config; the same without a config gives on.
     */
    static void applySoundState(SoundSwitchPresenter presenter) {
        RewardContext tm = presenter.tm;
        KsVideoPlayConfig videoPlayConfig = tm.videoPlayConfig;
        boolean soundLocked = tm.soundLocked;
        boolean soundOn = true;
        // A set soundLocked skips the silent check, so the result falls through to the config or
        // the default of on.
        if (!soundLocked && AudioHelper.getInstance(presenter.getContext()).isSilent()) {
            presenter.deepTaskSoundSwitch.setSelected(false);
            presenter.tm.setSoundEnabled(false, false);
            soundOn = false;
        } else if (videoPlayConfig != null) {
            soundOn = videoPlayConfig.isVideoSoundEnable();
            presenter.deepTaskSoundSwitch.setSelected(videoPlayConfig.isVideoSoundEnable());
            presenter.tm.setSoundEnabled(videoPlayConfig.isVideoSoundEnable(), videoPlayConfig.isVideoSoundEnable());
        } else {
            presenter.deepTaskSoundSwitch.setSelected(true);
            presenter.tm.setSoundEnabled(true, true);
        }
        // The regular icon and the player both take the final soundOn, while each branch above
        // sets the deep-task icon itself.
        presenter.soundSwitch.setSelected(soundOn);
        presenter.tm.playController.setSoundState(soundOn, false);
    }

    @Override
    public final void onBind() {
        super.onBind();
        tm.addSoundStateListener(soundStateListener);
        tm.playController.addSoundListener(mediaListener);
        boolean deepTask = isDeepTask();
        int visibility = View.VISIBLE;
        ImageView view;
        if (deepTask) {
            soundSwitch.setVisibility(View.GONE);
            view = deepTaskSoundSwitch;
            visibility = View.GONE;
        } else {
            // For a deep-task template the regular icon hides and the deep-task icon shows,
            // otherwise the reverse, so exactly one icon is visible.
            soundSwitch.setVisibility(RewardContext.isDeepTaskTemplate(mAdTemplate) ? View.GONE : View.VISIBLE);
            view = deepTaskSoundSwitch;
            if (!RewardContext.isDeepTaskTemplate(mAdTemplate)) {
                visibility = View.GONE;
            }
        }
        view.setVisibility(visibility);
    }

    @Override
    public final void onClick(View view) {
        ImageView soundSwitchView = soundSwitch;
        if (view == soundSwitchView) {
            // Uses the selection state from before the flip: a selected icon asks the player to
            // turn sound off, then the icon flips to match.
            tm.playController.setSoundState(!soundSwitchView.isSelected(), true);
            ImageView soundSwitchView2 = soundSwitch;
            soundSwitchView2.setSelected(!soundSwitchView2.isSelected());
            return;
        }
        ImageView deepTaskView = deepTaskSoundSwitch;
        if (view == deepTaskView) {
            // Same toggle for the deep-task icon; the regular icon's selection is left as it was.
            tm.playController.setSoundState(!deepTaskView.isSelected(), true);
            ImageView deepTaskView2 = deepTaskSoundSwitch;
            deepTaskView2.setSelected(!deepTaskView2.isSelected());
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        soundSwitch = (ImageView) findViewById(R.id.ksad_video_sound_switch);
        deepTaskSoundSwitch = (ImageView) findViewById(R.id.ksad_reward_deep_task_sound_switch);
        soundSwitch.setOnClickListener(this);
        deepTaskSoundSwitch.setOnClickListener(this);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        tm.playController.removeSoundListener(mediaListener);
        // Icon visibility is left as is; the next onBind sets it again.
        tm.removeSoundStateListener(soundStateListener);
    }
    /**
     * Returns false, so onBind chooses the icon from the template alone.
     */
    public boolean isDeepTask() { return false; }
}
