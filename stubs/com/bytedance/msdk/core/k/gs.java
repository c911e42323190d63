// Stand-in for com.bytedance.msdk.core.k.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.k;

public class gs {
    public java.lang.String i0() { return null; }
}
