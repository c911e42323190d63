// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.TemplateManager of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno;

public class TemplateManager {
    public static org.json.JSONObject getCachedTemplate(java.lang.String p0, java.lang.String p1) { return null; }
    public static <R> R loadTemplate(java.lang.String p0, java.lang.String p1, com.bytedance.sdk.openadsdk.core.ugeno.TemplateCallback p2) { return null; }
    public static <R> R createRenderContext(java.lang.Object p0, android.view.ViewGroup p1, boolean p2) { return null; }
}
