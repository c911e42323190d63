// Stand-in for com.bytedance.msdk.api.AdInfoItem of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api;

public class AdInfoItem {
}
