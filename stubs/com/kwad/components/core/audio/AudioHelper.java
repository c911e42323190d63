// Stand-in for com.kwad.components.core.audio.AudioHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.audio;

public class AudioHelper {
    public static com.kwad.components.core.audio.AudioHelper getInstance(java.lang.Object p0) { return new com.kwad.components.core.audio.AudioHelper(); }
    public boolean isSilent() { return false; }
}
