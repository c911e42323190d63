// Stand-in for the messaging SDK (com.taobao.message.container.common.expression): only the members the app calls; no service behind it.
package com.taobao.message.container.common.expression;

public class ExpressionManager {
    public static ExpressionManager instance() {
        return sInstance;
    }
    public String getAllJDFFunc() {
        return null;
    }

    private static final ExpressionManager sInstance = new ExpressionManager();
}
