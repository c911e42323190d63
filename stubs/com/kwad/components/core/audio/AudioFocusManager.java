// Stand-in for com.kwad.components.core.audio.AudioFocusManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.audio;

public class AudioFocusManager {
    public static com.kwad.components.core.audio.AudioFocusManager get(android.content.Context p0) { return new com.kwad.components.core.audio.AudioFocusManager(); }
    public <R> R setPaused(boolean p0) { return null; }
}
