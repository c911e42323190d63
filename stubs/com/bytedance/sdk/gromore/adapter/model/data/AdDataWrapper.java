// Stand-in for com.bytedance.sdk.gromore.adapter.model.data.AdDataWrapper of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model.data;

public class AdDataWrapper extends com.bytedance.sdk.gromore.adapter.model.AdDataItem {
    public AdDataWrapper(com.bytedance.msdk.api.AdInfoItem p0) { }
}
