// Stand-in for com.kwai.adclient.kscommerciallogger.model.LogEvent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwai.adclient.kscommerciallogger.model;

public class LogEvent {
    public <R> R getType() { return null; }
    public <R> R getSubType() { return null; }
    public org.json.JSONObject getMessage() { return null; }
    public org.json.JSONObject getExtraParams() { return null; }
    public java.lang.String getTag() { return null; }
}
