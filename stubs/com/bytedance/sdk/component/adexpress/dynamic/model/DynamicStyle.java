// Stand-in for com.bytedance.sdk.component.adexpress.dynamic.model.DynamicStyle of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress.dynamic.model;

public class DynamicStyle {
    public float getBorderWidth() { return 0; }
    public int getBorderColor() { return 0; }
    public int getBackgroundColor() { return 0; }
}
