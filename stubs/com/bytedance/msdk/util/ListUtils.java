// Stand-in for com.bytedance.msdk.util.ListUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.util;

public class ListUtils {
    public static boolean isEmpty(java.util.List p0) { return false; }
}
