// Stand-in for com.bytedance.msdk.util.AdUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.util;

public class AdUtils {
}
