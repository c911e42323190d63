// Stand-in for com.cmic.promopush.EventCache of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.promopush;

public class EventCache {
    public static class EventPayload {
        public EventPayload(java.lang.String p0) { }
        public java.lang.String getAppId() { return null; }
        public java.lang.String getTid() { return null; }
        public java.lang.String getEventName() { return null; }
        public java.lang.String getData() { return null; }
        public java.lang.String getRzzzid() { return null; }
        public java.lang.String getSendTime() { return null; }
    }
    public int getCachedEventCount() { return 0; }
    private static com.cmic.promopush.EventCache getInstanceInstance;
    public static synchronized com.cmic.promopush.EventCache getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.cmic.promopush.EventCache(); return getInstanceInstance; }
}
