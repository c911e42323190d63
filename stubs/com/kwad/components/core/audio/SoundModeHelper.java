// Stand-in for com.kwad.components.core.audio.SoundModeHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.audio;

public class SoundModeHelper {
}
