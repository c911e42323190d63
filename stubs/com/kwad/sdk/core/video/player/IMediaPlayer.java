// Stand-in for com.kwad.sdk.core.video.player.IMediaPlayer of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.player;

public interface IMediaPlayer {
    class OnPreparedListener {
        public void onPrepared(com.kwad.sdk.core.video.player.IMediaPlayer p0) {}
    }
}
