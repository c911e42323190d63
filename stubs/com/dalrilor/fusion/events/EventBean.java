// Stand-in for com.dalrilor.fusion.events.EventBean of the ad SDK (not served): one ad event record, keeping the values it is given.
package com.dalrilor.fusion.events;

public class EventBean implements Cloneable {
    public String appId;
    public String sdkVersion;
    public String eventCode;
    public String adType;
    public String placementId;
    public String requestId;
    public String errorCode;
    public String time;
    public String cacheFlag;

    /** The fields in the order the callers pass them. */
    public EventBean(String appId, String sdkVersion, String eventCode, String adType, String placementId, String requestId, String errorCode, String time, String cacheFlag) {
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.eventCode = eventCode;
        this.adType = adType;
        this.placementId = placementId;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.time = time;
        this.cacheFlag = cacheFlag;
    }

    public void setEventCode(String v) { this.eventCode = v; }
    public void setCacheFlag(String v) { this.cacheFlag = v; }
    public void setRequestId(String v) { this.requestId = v; }
    public void setErrorCode(String v) { this.errorCode = v; }
    public void setAdType(String v) { this.adType = v; }

    @Override
    public EventBean clone() {
        try {
            return (EventBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
