// Stand-in for com.bytedance.sdk.gromore.adapter.model.AdItem of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model;

public class AdItem {
}
