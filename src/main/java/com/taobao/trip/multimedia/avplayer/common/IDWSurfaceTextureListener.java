package com.taobao.trip.multimedia.avplayer.common;

import com.taobao.trip.multimedia.avplayer.video.TextureVideoView;

/**
 * Told when the texture view has drawn a new frame.
 */
public interface IDWSurfaceTextureListener {
    void updated(TextureVideoView textureVideoView);
}
