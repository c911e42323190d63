package com.taobao.trip.multimedia.avplayer.common;

/**
 * Asked before the start button starts the video; true means the start was taken over.
 */
public interface IDWHookStartListener {
    boolean start();
}
