// Stand-in for com.kwad.components.core.audio.SoundModeHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.audio;

/** Reads the device ringer mode. */
public class SoundModeHelper {
    private final android.media.AudioManager audioManager;

    private SoundModeHelper(android.content.Context context) {
        this.audioManager = context == null ? null : (android.media.AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
    }

    public static SoundModeHelper getInstance(android.content.Context context) { return new SoundModeHelper(context); }

    /** Whether the ringer is silent or on vibrate. */
    public boolean isSilent() {
        return audioManager != null && audioManager.getRingerMode() != android.media.AudioManager.RINGER_MODE_NORMAL;
    }
}
