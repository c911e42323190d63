// Stand-in for com.anythink.core.common.model.AdLogInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdLogInfo {
    public org.json.JSONArray getWaterfall() { return null; }
    public java.lang.Object getRuleId() { return null; }
    public java.lang.String getPlacementId() { return null; }
    public java.lang.Object getAppId() { return null; }
    public java.lang.Object getTrafficGroupId() { return null; }
    public java.lang.Object getGroupId() { return null; }
}
