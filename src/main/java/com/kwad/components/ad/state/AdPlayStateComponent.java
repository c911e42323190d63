/*
 * Exposes the single PlayStateManager through the component API; listener calls and isPlaying all
 * forward to the holder instance, so every caller shares one play state.
 */
package com.kwad.components.ad.state;

import android.content.Context;

import com.kwad.components.ad.api.playstate.AdComponentApi;
import com.kwad.components.ad.api.playstate.PlayStateListener;
import com.kwad.sdk.components.BaseComponent;

public final class AdPlayStateComponent extends BaseComponent implements AdComponentApi {

    /**
     * Nothing to set up, because the manager is created on first access to its holder.
     */
    @Override
    public final void init(Context context) {
    }

    @Override
    public final void addStateListener(PlayStateListener listener) {
        PlayStateManager.InstanceHolder.INSTANCE.addListener(listener);
    }

    @Override
    public final void removeStateListener(PlayStateListener listener) {
        PlayStateManager.InstanceHolder.INSTANCE.removeListener(listener);
    }

    @Override
    public final boolean isPlaying() {
        return PlayStateManager.InstanceHolder.INSTANCE.isPlaying();
    }
}
