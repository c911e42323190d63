/*
 * A single callback fired when voice recognition starts.
 */
package com.zenvelix.android.fliggyai.aiask.listener;

public interface OnVoiceRecognitionListener {

    void onVoiceRecognitionStart();
}
