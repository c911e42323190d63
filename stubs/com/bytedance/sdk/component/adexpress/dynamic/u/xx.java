// Stand-in for com.bytedance.sdk.component.adexpress.dynamic.u.xx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress.dynamic.u;

public class xx {
    public com.bytedance.sdk.component.adexpress.dynamic.u.xx x() { return this; }
    public java.lang.CharSequence e() { return null; }
}
