package com.taobao.trip.multimedia.shortvideo.videofeeds;

/**
 * Loads the next videos of the feed ahead of time.
 */
public interface IVideoDataPreload {
    void preload();
}
