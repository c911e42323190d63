// Stand-in for com.kwad.sdk.contentalliance.video.player.VideoPlayerParams of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.contentalliance.video.player;

public class VideoPlayerParams {
}
