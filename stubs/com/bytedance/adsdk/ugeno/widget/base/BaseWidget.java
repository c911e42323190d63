// Stand-in for com.bytedance.adsdk.ugeno.widget.base.BaseWidget of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.ugeno.widget.base;

public class BaseWidget {
    protected android.content.Context context;
    /** The widget's events by event type. */
    protected final java.util.Map<java.lang.Integer, com.bytedance.adsdk.ugeno.event.EventConfig> events = new java.util.HashMap<>();
    public BaseWidget(android.content.Context p0) { context = p0; }
    public void onReset() {}
    public android.view.View createView() { return null; }
    public boolean hasEvent(int type) { return events.containsKey(type); }
    /** The template tree this widget belongs to: none outside a rendered template. */
    public com.bytedance.adsdk.ugeno.component.ComponentTree getComponentTree(BaseWidget widget) { return null; }
}
