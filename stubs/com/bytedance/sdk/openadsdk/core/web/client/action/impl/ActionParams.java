// Stand-in for com.bytedance.sdk.openadsdk.core.web.client.action.impl.ActionParams of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.web.client.action.impl;

public class ActionParams {
    public ActionParams(com.bytedance.sdk.openadsdk.core.model.AdModel p0, java.lang.Object p1) { }
    public <R> R setSource(java.lang.Object p0) { return null; }
    public <R> R setTag(java.lang.Object p0) { return null; }
}
