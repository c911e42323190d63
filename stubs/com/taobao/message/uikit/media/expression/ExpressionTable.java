// Stand-in for the messaging SDK (com.taobao.message.uikit.media.expression): only the members the app calls; no service behind it.
package com.taobao.message.uikit.media.expression;

public class ExpressionTable {
    public static String convertExpression(String p0) {
        return null;
    }
}
