package com.taobao.trip.multimedia.avplayer.controller;

/**
 * The controls of the player view.
 */
public interface IDWPlayerControlListener {
    void playerButtonClick();

    void screenButtonClick();

    void seekTo(int targetTime);
}
