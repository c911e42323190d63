// Stand-in for com.bytedance.adsdk.expression.core.ExpressionParser of the Pangle (ByteDance) ad SDK (not served): the template expression engine. The engine is not present here, so an expression evaluates to nothing (null), which callers treat as an absent value.
package com.bytedance.adsdk.expression.core;

public class ExpressionParser {
    public static class Expression {
        public Object evaluate(org.json.JSONObject data) { return null; }
    }

    public static Expression parse(String expression) { return new Expression(); }
}
