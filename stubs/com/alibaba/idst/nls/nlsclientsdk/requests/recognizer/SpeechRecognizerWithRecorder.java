// Stand-in for SpeechRecognizerWithRecorder from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.requests.recognizer): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.requests.recognizer;

/**
 * Settings go unread; start, stop and cancel record and recognize no audio here.
 */
public class SpeechRecognizerWithRecorder {
    private Object appKeyValue;
    private int sampleRateValue;
    private String formatValue;
    public void setAppKey(Object a0) {
        this.appKeyValue = a0;
    }
    public void setSampleRate(int a0) {
        this.sampleRateValue = a0;
    }
    public void enableIntermediateResult(boolean a0) {
    }
    public void setFormat(String a0) {
        this.formatValue = a0;
    }
    public void enableVoiceDetection(boolean a0) {
    }
    public void addCustomedParam(String a0, Object a1) {
    }
    public void start() {
    }
    public void stop() {
    }
    public void cancel() {
    }
}
