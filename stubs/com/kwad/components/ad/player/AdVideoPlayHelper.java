// Stand-in for com.kwad.components.ad.player.AdVideoPlayHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.player;

public class AdVideoPlayHelper {
    public AdVideoPlayHelper(com.kwad.sdk.core.response.model.AdTemplate p0, com.kwad.components.core.video.DetailVideoView p1) { }
    public void resume() {}
}
