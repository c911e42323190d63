package com.taobao.trip.multimedia.fliggyplayer;

/**
 * Told each time a looping video reaches its end.
 */
public interface IZenvelixVideoLoopCompleteListener {
    void onLoopCompletion();
}
