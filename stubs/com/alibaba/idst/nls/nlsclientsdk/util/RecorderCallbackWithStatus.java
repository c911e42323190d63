// Stand-in for RecorderCallbackWithStatus from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.util): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.util;

public interface RecorderCallbackWithStatus {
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
