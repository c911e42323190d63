// Stand-in for com.bytedance.sdk.openadsdk.core.common.MaterialMetaParser of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.common;

public class MaterialMetaParser {
    public static <R> R parse(java.lang.Object p0) { return null; }
}
