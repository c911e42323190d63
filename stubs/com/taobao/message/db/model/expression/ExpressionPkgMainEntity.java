// Stand-in for the messaging SDK (com.taobao.message.db.model.expression): a stored expression package row; keeps its id and roaming id.
package com.taobao.message.db.model.expression;

public class ExpressionPkgMainEntity {
    private long pid;
    private String roamId;

    public long getPid() {
        return pid;
    }

    public String getRoamId() {
        return roamId;
    }
}
