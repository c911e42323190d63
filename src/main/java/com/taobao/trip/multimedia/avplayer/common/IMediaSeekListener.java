package com.taobao.trip.multimedia.avplayer.common;

import android.media.MediaPlayer;

/**
 * Told when a seek has completed.
 */
public interface IMediaSeekListener {
    void onSeekComplete(MediaPlayer mediaPlayer);
}
