// Stand-in for NlsClient from the maker's SDK (com.alibaba.idst.nls): only the members the app calls.
package com.alibaba.idst.nls;

/**
 * Imitates the speech client with no effect: newInstance gives null, and start, stop and cancel do
 * nothing.
 */
public class NlsClient {
    private int maxRecordTimeValue;
    private int maxStallTimeValue;
    private int minRecordTimeValue;
    private boolean recordAutoStopValue;
    private int minVoiceValueIntervalValue;
    public static void openLog(boolean a0) {
    }
    public static void configure(android.content.Context a0) {
    }
    public static com.alibaba.idst.nls.NlsClient newInstance(android.content.Context a0, com.alibaba.idst.nls.NlsListener a1, com.alibaba.idst.nls.StageListener a2, com.alibaba.idst.nls.internal.protocol.NlsRequest a3) {
        return null;
    }
    public void setMaxRecordTime(int a0) {
        this.maxRecordTimeValue = a0;
    }
    public void setMaxStallTime(int a0) {
        this.maxStallTimeValue = a0;
    }
    public void setMinRecordTime(int a0) {
        this.minRecordTimeValue = a0;
    }
    public void setRecordAutoStop(boolean a0) {
        this.recordAutoStopValue = a0;
    }
    public void setMinVoiceValueInterval(int a0) {
        this.minVoiceValueIntervalValue = a0;
    }
    public void cancel() {
    }
    public boolean isStarted() {
        return false;
    }
    public void start() {
    }
    public void stop() {
    }
}
