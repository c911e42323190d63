// Stand-in for com.kwad.components.core.video.VideoPlayStateAdapter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video;

public interface VideoPlayStateAdapter {
    default void onMediaPlayCompleted() {}
}
