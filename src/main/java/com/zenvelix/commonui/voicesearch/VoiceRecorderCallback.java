package com.zenvelix.commonui.voicesearch;

/**
 * Receives the text recognized from one voice search.
 */
public interface VoiceRecorderCallback {

    void onVoiceValue(String value);
}
