// Stand-in for StageListener from the maker's speech recognition SDK (com.alibaba.idst.nls): only the members the app calls.
package com.alibaba.idst.nls;

/** Hears the recognizer's stages; every stage is ignored unless a subclass overrides it. */
public class StageListener {
    public void onStopRecognizing(NlsClient recognizer) {
    }
    public void onVoiceVolume(int volume) {
    }
    public void onStartRecording(NlsClient recognizer) {
    }
    public void onStopRecording(NlsClient recognizer) {
    }
    public void onStartRecognizing(NlsClient recognizer) {
    }
}
