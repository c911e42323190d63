// Stand-in for com.kwad.components.core.video.VideoPlayListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video;

public interface VideoPlayListener {
    default void onVideoPlayStart() {}
}
