package com.zenvelix.commonui.voicesearch;

/**
 * The speech recognizer's answer, as JSON: the recognized text is its result.
 */
public class VoiceBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
