// Stand-in for NlsSpeechClient from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.requests): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.requests;

public class NlsSpeechClient {
    private static final com.alibaba.idst.nls.nlsclientsdk.requests.NlsSpeechClient INSTANCE = new com.alibaba.idst.nls.nlsclientsdk.requests.NlsSpeechClient();
    public static com.alibaba.idst.nls.nlsclientsdk.requests.NlsSpeechClient getInstance(String a0, String a1) {
        return INSTANCE;
    }
    public com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorder createRecognizerWithRecorder(Object a0) {
        return null;
    }
    public void shutdown() {
    }
}
