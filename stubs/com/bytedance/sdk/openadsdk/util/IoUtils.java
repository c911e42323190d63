// Stand-in for com.bytedance.sdk.openadsdk.util.IoUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.util;

public class IoUtils {
    public static void closeQuietly(java.io.OutputStream p0) { }
    public static void closeQuietly(java.io.InputStream p0) { }
}
