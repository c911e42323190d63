// Stand-in for com.bytedance.sdk.component.utils.EncodeUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class EncodeUtils {
    public static java.lang.String encodeToString(byte[] p0) { return null; }
}
