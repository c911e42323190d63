// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.express.RenderConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.express;

public class RenderConfig {
    public static class Builder {
        public <R> R setTemplate(org.json.JSONObject p0) { return null; }
        public <R> R setHandler(com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressHandler p0) { return null; }
        public <R> R setHeight(int p0) { return null; }
        public <R> R setWidth(int p0) { return null; }
        public <R> R setRenderContext(java.lang.Object p0) { return null; }
        public <R> R setRenderSetting(java.lang.Object p0) { return null; }
        public <R> R setRenderExtra(org.json.JSONObject p0) { return null; }
    }
    public RenderConfig(com.bytedance.sdk.openadsdk.core.ugeno.express.RenderConfig.Builder p0) { }
}
