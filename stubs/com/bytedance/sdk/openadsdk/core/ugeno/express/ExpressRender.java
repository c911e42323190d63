// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.express.ExpressRender of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno.express;

public class ExpressRender {
    public void release() { }
    public <R> R setClickListener(com.bytedance.sdk.component.adexpress.render.ExpressClickListener p0) { return null; }
    public <R> R setCloseListener(com.bytedance.sdk.openadsdk.core.ugeno.component.interact.CloseListener p0) { return null; }
    public void render(com.bytedance.sdk.component.adexpress.render.RenderListener p0) { }
    public java.lang.Object getRootWidget() { return null; }
    public ExpressRender(java.lang.Object p0, java.lang.Object p1, com.bytedance.sdk.openadsdk.core.ugeno.express.RenderConfig p2, android.view.ViewGroup p3) { }
}
