// Stand-in for com.bytedance.msdk.load.ad.AdFormatHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.load.ad;

public class AdFormatHandler {
}
