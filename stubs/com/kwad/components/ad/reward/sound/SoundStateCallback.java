// Stand-in for com.kwad.components.ad.reward.sound.SoundStateCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.sound;

public interface SoundStateCallback {
    default void onSoundStateChanged() {}
}
