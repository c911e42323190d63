// Stand-in for com.bytedance.sdk.component.image.request.format.FormatChecker of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image.request.format;

public class FormatChecker {
    public static boolean isImage(byte[] p0) { return false; }
    public static boolean isRawFormat(byte[] p0) { return false; }
}
