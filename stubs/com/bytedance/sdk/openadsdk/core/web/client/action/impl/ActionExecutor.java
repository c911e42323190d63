// Stand-in for com.bytedance.sdk.openadsdk.core.web.client.action.impl.ActionExecutor of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.web.client.action.impl;

public class ActionExecutor {
    public <R> R setRequireConfirm(boolean p0) { return null; }
    public <R> R setSilent(boolean p0) { return null; }
    public <R> R setTracking(boolean p0) { return null; }
    public <R> R setListener(java.lang.Object p0) { return null; }
    public <R> R setEventTag(java.lang.Object p0) { return null; }
    public <R> R setExtra(java.lang.Object p0) { return null; }
    public boolean execute(java.util.Map p0) { return false; }
    public ActionExecutor(com.bytedance.sdk.openadsdk.core.web.client.action.impl.ActionParams p0, java.lang.Object p1, java.lang.Object p2, com.bytedance.sdk.openadsdk.core.model.DeviceInfo2 p3, java.lang.Object p4) { }
}
