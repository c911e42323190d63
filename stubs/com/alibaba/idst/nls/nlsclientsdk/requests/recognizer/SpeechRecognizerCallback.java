// Stand-in for SpeechRecognizerCallback from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.requests.recognizer): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.requests.recognizer;

public interface SpeechRecognizerCallback {
    void onChannelClosed(String message, int statusCode);
    void onPost();
    void onPre();
    void onRecognizedCompleted(String text, int statusCode);
    void onRecognizedResultChanged(String text, int statusCode);
    void onRecognizedStarted();
    void onTaskFailed(String statusText, int statusCode);
    void onVoiceData(byte[] data, int size);
    void onVoiceVolume(int volume);
}
