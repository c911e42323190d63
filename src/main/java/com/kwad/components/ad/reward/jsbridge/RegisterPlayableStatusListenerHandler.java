/*
 * Connects playable status changes to the bridge key "registerPlayableStatusListener". The
 * constructor subscribes this handler to the reward context's playable controller, and each
 * onStatusChanged is handed to notifyListener. onDestroy unsubscribes and drops the controller.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.webview.jshandler.PlayableStatusHandler;
import com.kwad.components.core.webview.tachikoma.handler.ListenerRegisterHandler;

public final class RegisterPlayableStatusListenerHandler extends ListenerRegisterHandler implements PlayableStatusHandler.Listener {
    /**
     * Null when the reward context had no controller, or after onDestroy; then there is nothing to
     * unsubscribe.
     */
    @Nullable
    private PlayableController playable;

    public RegisterPlayableStatusListenerHandler(RewardContext rewardContext) {
        // Read directly from the context, so a null rewardContext throws here.
        PlayableController playableController = rewardContext.playableController;
        this.playable = playableController;
        if (playableController != null) {
            playableController.addStatusListener(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PlayableController playableController = this.playable;
        if (playableController != null) {
            playableController.removeStatusListener(this);
            this.playable = null;
        }
    }

    @Override
    public final void onStatusChanged(PlayableStatusHandler.Status status) {
        notifyListener(status);
    }

    @Override
    @NonNull
    public final String getKey() {
        return "registerPlayableStatusListener";
    }
    public void notifyListener(com.kwad.components.core.webview.jshandler.PlayableStatusHandler.Status p0) { }
}
