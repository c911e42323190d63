// Stand-in for com.bytedance.adsdk.ugeno.component.ComponentTree of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.ugeno.component;

public class ComponentTree {
    public android.view.View findNode(java.lang.String p0) { return null; }
}
