// Stand-in for com.bytedance.sdk.gromore.adapter.model.data.EmptyAdData of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model.data;

public class EmptyAdData extends com.bytedance.sdk.gromore.adapter.model.AdDataItem {
}
