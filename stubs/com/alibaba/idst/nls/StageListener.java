// Stand-in for StageListener from the maker's SDK (com.alibaba.idst.nls): only the members the app calls.
package com.alibaba.idst.nls;

public interface StageListener {
    void onStopRecognizing(com.alibaba.idst.nls.NlsClient recognizer);
    void onVoiceVolume(int volume);
    void onStartRecording(com.alibaba.idst.nls.NlsClient t);
    void onStopRecording(com.alibaba.idst.nls.NlsClient t);
    void onStartRecognizing(com.alibaba.idst.nls.NlsClient t);
}
