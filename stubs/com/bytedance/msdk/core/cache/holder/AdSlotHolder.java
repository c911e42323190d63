// Stand-in for com.bytedance.msdk.core.cache.holder.AdSlotHolder of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.cache.holder;

public class AdSlotHolder {
    public com.bytedance.msdk.adapter.AdAdapterBase adapter;
}
