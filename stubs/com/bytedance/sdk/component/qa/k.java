// Stand-in for com.bytedance.sdk.component.qa.k of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.qa;

public class k {
    public com.bytedance.sdk.component.qa.eb nh() { return null; }
}
