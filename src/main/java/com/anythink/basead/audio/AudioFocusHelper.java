/*
 * Wraps AudioManager to take and release transient media audio focus, using an AudioFocusRequest
 * on Android O and later and the older stream-based calls below that. init must run first because
 * it fills audioManager and, on O and later, focusRequest, which both other methods read. Without
 * it, requestFocus catches the resulting exception and returns false.
 */
package com.anythink.basead.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Requests and abandons transient audio focus for media playback.
 */
public class AudioFocusHelper {

    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;

    public final void init(Context context) {
        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(attrs)
                    .setAcceptsDelayedFocusGain(false)
                    .build();
        }
    }

    /**
     * Returns true only for AUDIOFOCUS_REQUEST_GRANTED; with delayed gain turned off, a refused
     * request or any exception yields false.
     */
    public final boolean requestFocus() {
        try {
            int result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result = audioManager.requestAudioFocus(focusRequest);
            } else {
                result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Passes the same focusRequest built in init so the system can match it to the earlier
     * request; exceptions are swallowed.
     */
    public final void abandonFocus() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            } else {
                audioManager.abandonAudioFocus(null);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
