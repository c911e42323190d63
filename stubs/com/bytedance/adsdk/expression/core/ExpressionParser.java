// Stand-in for com.bytedance.adsdk.expression.core.ExpressionParser of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.expression.core;

public class ExpressionParser {
    public static <R> R parse(java.lang.String p0) { return null; }
}
