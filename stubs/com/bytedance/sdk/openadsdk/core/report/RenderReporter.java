// Stand-in for com.bytedance.sdk.openadsdk.core.report.RenderReporter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.report;

public class RenderReporter {
    private static com.bytedance.sdk.openadsdk.core.report.RenderReporter getInstanceInstance;
    public static synchronized com.bytedance.sdk.openadsdk.core.report.RenderReporter getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.sdk.openadsdk.core.report.RenderReporter(); return getInstanceInstance; }
    public <R> R setAdInfo(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { return null; }
    public <R> R setAdSource(java.lang.Object p0) { return null; }
    public <R> R setTrackingInfo(java.lang.Object p0) { return null; }
}
