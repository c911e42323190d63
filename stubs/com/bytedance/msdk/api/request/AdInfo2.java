// Stand-in for com.bytedance.msdk.api.request.AdInfo2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.request;

public class AdInfo2 {
    public java.lang.Object getSlotId() { return null; }
}
