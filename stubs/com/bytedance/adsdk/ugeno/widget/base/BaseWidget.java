// Stand-in for com.bytedance.adsdk.ugeno.widget.base.BaseWidget of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.ugeno.widget.base;

public class BaseWidget {
    public BaseWidget(android.content.Context p0) { }
    public void onReset() {}
    public android.view.View createView() { return null; }
}
