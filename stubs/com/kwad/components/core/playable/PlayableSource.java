// Stand-in for com.kwad.components.core.playable.PlayableSource of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.playable;

public class PlayableSource {
}
