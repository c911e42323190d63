// Stand-in for com.bytedance.msdk.core.util.DefaultValues of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.util;

public class DefaultValues {
    public static java.lang.Object getDefault(java.lang.Class p0) { return null; }
}
