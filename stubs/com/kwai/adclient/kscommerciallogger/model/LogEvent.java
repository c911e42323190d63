// Stand-in for com.kwai.adclient.kscommerciallogger.model.LogEvent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwai.adclient.kscommerciallogger.model;

public class LogEvent {
    /** The event's category, by its reported name. */
    public static class Type {
        public String value;
    }
    /** The event's sub-category, by its reported name. */
    public static class SubType {
        private String value;
        public String getValue() { return value; }
    }
    public Type getType() { return null; }
    public SubType getSubType() { return null; }
    public org.json.JSONObject getMessage() { return null; }
    public org.json.JSONObject getExtraParams() { return null; }
    public java.lang.String getTag() { return null; }
}
