// Stand-in for com.kwad.sdk.utils.AudioFocusHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class AudioFocusHelper {
    public interface AudioFocusListener {
        default void onAudioFocusGained() {}
        default void onAudioFocusLost() {}
    }
}
