// Stand-in for the Kuaishou ad SDK's reward-video play module (not served; the code names it only by the RewardContext field playModule). No ad video is ever loaded here, so it plays nothing: it keeps the callbacks and listeners it is given and its audio setting, and reports a plain, non-live, own-player video.
package com.kwad.components.ad.reward;

import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.components.core.video.VideoPlayListener;
import com.kwad.sdk.utils.AudioFocusHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardPlayModule {
    private final List<VideoPlayCallback> playCallbacks = new CopyOnWriteArrayList<>();
    private final List<VideoPlayListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AudioFocusHelper.AudioFocusListener> audioFocusListeners = new CopyOnWriteArrayList<>();
    private boolean audioEnabled;

    public void addPlayCallback(VideoPlayCallback callback) { if (callback != null) playCallbacks.add(callback); }
    public void removePlayCallback(VideoPlayCallback callback) { playCallbacks.remove(callback); }
    public void addListener(VideoPlayListener listener) { if (listener != null) listeners.add(listener); }
    public void removeListener(VideoPlayListener listener) { listeners.remove(listener); }
    public void addAudioFocusListener(AudioFocusHelper.AudioFocusListener listener) { if (listener != null) audioFocusListeners.add(listener); }
    public void removeAudioFocusListener(AudioFocusHelper.AudioFocusListener listener) { audioFocusListeners.remove(listener); }
    public void setAudioEnabled(boolean enabled, boolean byUser) { this.audioEnabled = enabled; }
    public boolean isExternalPlayer() { return false; }
    public boolean isFixedCountDown() { return false; }
    public boolean isLive() { return false; }
}
