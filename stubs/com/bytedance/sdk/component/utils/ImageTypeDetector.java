// Stand-in for com.bytedance.sdk.component.utils.ImageTypeDetector of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class ImageTypeDetector {
    public static int getHeaderSize() { return 0; }
    public static java.lang.String detectType(byte[] p0) { return null; }
}
