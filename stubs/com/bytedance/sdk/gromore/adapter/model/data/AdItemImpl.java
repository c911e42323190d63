// Stand-in for com.bytedance.sdk.gromore.adapter.model.data.AdItemImpl of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model.data;

public class AdItemImpl extends com.bytedance.sdk.gromore.adapter.model.AdItem {
    public AdItemImpl(com.bytedance.msdk.api.AdLoadInfo p0) { }
}
