// Stand-in for com.bytedance.adsdk.ugeno.widget.frame.FrameWidget of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.ugeno.widget.frame;

public class FrameWidget {
    /** The data the widget binds. */
    protected org.json.JSONObject data;
    public FrameWidget(android.content.Context p0) { }
    public void setAttribute(java.lang.String p0, java.lang.String p1) {}
    public void applyAttributes() {}
}
