// Stand-in for com.bytedance.sdk.gromore.adapter.model.AdDataItem of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model;

public class AdDataItem {
}
