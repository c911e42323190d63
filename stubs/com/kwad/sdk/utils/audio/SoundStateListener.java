// Stand-in for com.kwad.sdk.utils.audio.SoundStateListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils.audio;

public interface SoundStateListener {
    default void onSoundRestored() {}
    default void onSoundInterrupted() {}
}
