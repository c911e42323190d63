package com.taobao.trip.multimedia.fliggyplayer.predownload;

import com.taobao.trip.multimedia.fliggyplayer.ZenvelixVideoPlayer;

/**
 * Told when a player is ready to render its video.
 */
public interface IVideoRender {
    void onPlayerReady(ZenvelixVideoPlayer videoPlayer);
}
