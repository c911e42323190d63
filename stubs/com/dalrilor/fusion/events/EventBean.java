// Stand-in for com.dalrilor.fusion.events.EventBean of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.events;

public class EventBean {
    public <R> R setEventCode(java.lang.String p0) { return null; }
    public <R> R setCacheFlag(java.lang.String p0) { return null; }
    public <R> R setRequestId(java.lang.String p0) { return null; }
    public <R> R setErrorCode(java.lang.String p0) { return null; }
    public EventBean(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5, java.lang.String p6, java.lang.String p7, java.lang.String p8) { }
}
