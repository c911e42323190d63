// Stand-in for DefaultRecorder from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.util): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.util;

public class DefaultRecorder {
    public DefaultRecorder() {
    }
    public DefaultRecorder(com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerCallback a0) {
    }
    public void stop() {
    }
    public int start() {
        return 0;
    }
}
