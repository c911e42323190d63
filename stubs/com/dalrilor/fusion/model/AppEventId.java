// Stand-in for com.dalrilor.fusion.model.AppEventId of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.model;

public class AppEventId {
    public static com.dalrilor.fusion.model.AppEventId getInstance(java.lang.Object p0) { return new com.dalrilor.fusion.model.AppEventId(); }
    public <R> R setViewEvent(java.lang.Object p0) { return null; }
    public <R> R setCloseEvent(java.lang.Object p0) { return null; }
    public <R> R setExposureEvent(java.lang.Object p0) { return null; }
}
