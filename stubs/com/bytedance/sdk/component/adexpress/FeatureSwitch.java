// Stand-in for com.bytedance.sdk.component.adexpress.FeatureSwitch of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress;

public class FeatureSwitch {
    public static boolean isEnabled() { return false; }
}
