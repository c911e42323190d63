// Stand-in for com.bytedance.adsdk.expression.parser.value.ExpressionValue of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.expression.parser.value;

public class ExpressionValue {
}
