// Stand-in for com.kwad.components.ad.media.player.state.PlayState of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.media.player.state;

public class PlayState {
    public static class PlayStateInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
