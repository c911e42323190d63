// Stand-in for the messaging SDK (com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model): an expression package with its expressions; keeps what it is given.
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model;

import com.taobao.message.db.model.expression.ExpressionPkgMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPkg {
    public ExpressionPkgShopEntity shopEntity;
    public List<Expression> expressionList = new ArrayList<>();

    private long pid;
    private String roamId;
    private int status;

    public ExpressionPkg() {
    }

    public ExpressionPkg(ExpressionPkgMainEntity entity) {
        this.pid = entity.getPid();
        this.roamId = entity.getRoamId();
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getRoamId() {
        return roamId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
