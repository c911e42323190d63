// Stand-in for com.meizu.cloud.pushsdk.util.MzSystemUtils of the Meizu push SDK (not served); members are the ones the code calls.
package com.meizu.cloud.pushsdk.util;

public class MzSystemUtils {
    public static boolean f(android.content.Context p0) { return false; }
}
