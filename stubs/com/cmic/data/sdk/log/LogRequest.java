// Stand-in for com.cmic.data.sdk.log.LogRequest of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.data.sdk.log;

public class LogRequest {
    public static class Body {
        public <R> R setLog(org.json.JSONObject p0) { return null; }
    }
    public static class Header {
        public <R> R setMsgId(java.lang.String p0) { return null; }
        public <R> R setTimestamp(java.lang.String p0) { return null; }
        public <R> R setVersion(java.lang.String p0) { return null; }
        public <R> R buildSign() { return null; }
        public <R> R setSign(java.lang.Object p0) { return null; }
        public <R> R setAppId(java.lang.Object p0) { return null; }
    }
    public <R> R setBody(com.cmic.data.sdk.log.LogRequest.Body p0) { return null; }
    public <R> R setHeader(com.cmic.data.sdk.log.LogRequest.Header p0) { return null; }
    public <R> R toJson() { return null; }
}
