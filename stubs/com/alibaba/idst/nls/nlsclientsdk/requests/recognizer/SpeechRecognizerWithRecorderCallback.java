// Stand-in for SpeechRecognizerWithRecorderCallback from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.requests.recognizer): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.requests.recognizer;

public interface SpeechRecognizerWithRecorderCallback {
    void onRecognizedCompleted(String message, int status);
    void onTaskFailed(String message, int status);
    void onChannelClosed(String message, int status);
    void onRecognizedStarted();
    void onVoiceData(byte[] voiceData, int dataSize);
    void onVoiceVolume(int vol);
    void onRecognizedResultChanged(String message, int status);
}
