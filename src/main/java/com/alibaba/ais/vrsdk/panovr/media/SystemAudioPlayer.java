/*
 * Receives MediaPlayer's prepared event and only logs it, holding the object's lock while it does
 * so.
 */
package com.alibaba.ais.vrsdk.panovr.media;

import android.media.MediaPlayer;
import android.util.Log;

public class SystemAudioPlayer implements IAudioPlayer, MediaPlayer.OnPreparedListener {


    @Override
    public void onPrepared(MediaPlayer mp) {
        synchronized (this) {
            Log.i("SystemAudioPlayer", "onPrepare event");
        }
    }
}
