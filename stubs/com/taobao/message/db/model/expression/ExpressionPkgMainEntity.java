// Stand-in for the messaging SDK (com.taobao.message.db.model.expression): only the members the app calls; no service behind it.
package com.taobao.message.db.model.expression;

public class ExpressionPkgMainEntity {
    public long getPid() {
        return 0L;
    }
    public Object getRoamId() {
        return null;
    }
}
