// Stand-in for com.kwad.components.core.video.player.VideoPlayReport of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video.player;

public class VideoPlayReport {
    public static class VideoDataInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class VideoStateInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
