// Stand-in for the messaging SDK (com.taobao.message.db.model.expression): only the members the app calls; no service behind it.
package com.taobao.message.db.model.expression;

public class ExpressionShopEntity {
    public Long expressionId;

    public Object getPid() {
        return null;
    }
    public Object getExpressionId() {
        return null;
    }
}
