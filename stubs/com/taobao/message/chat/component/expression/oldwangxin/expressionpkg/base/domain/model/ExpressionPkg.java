// Stand-in for the messaging SDK (com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model): an expression package: its stored row, its shop and its expressions.
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model;

import com.taobao.message.db.model.expression.ExpressionPkgMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPkg extends ExpressionPkgMainEntity {
    public ExpressionPkgShopEntity shopEntity;
    public List<Expression> expressionList = new ArrayList<>();

    public ExpressionPkg() {
    }

    public ExpressionPkg(ExpressionPkgMainEntity entity) {
        setPid(entity.getPid());
        setRoamId(entity.getRoamId());
        setModifyTime(entity.getModifyTime());
        setStatus(entity.getStatus());
    }
}
