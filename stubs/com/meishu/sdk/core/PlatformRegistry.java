// Stand-in for com.meishu.sdk.core.PlatformRegistry of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core;

public class PlatformRegistry {
    public static <R> R get(java.lang.String p0) { return null; }
}
