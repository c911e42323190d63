// Stand-in for com.kwad.components.core.video.player.VideoPlayInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video.player;

public class VideoPlayInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
