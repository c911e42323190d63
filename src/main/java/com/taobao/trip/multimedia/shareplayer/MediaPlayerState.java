package com.taobao.trip.multimedia.shareplayer;

/**
 * The state of the shared media player.
 */
public enum MediaPlayerState {
    Idle,
    Stared,
    PlaybackCompleted,
    Error
}
