// Stand-in for com.bytedance.adsdk.expression.ValueConverter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.expression;

public class ValueConverter {
    public static char[] convert(com.bytedance.adsdk.expression.parser.value.ExpressionValue p0) { return null; }
}
