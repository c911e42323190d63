// Stand-in for the messaging SDK (com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal;

import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import java.util.List;

public class ExpressionMainDal {
    public void deleteAllExpressionByPackageId(String p0, ExpressionPkg p1) {
        
    }
    public void insertExpressionList(String p0, ExpressionPkg p1) {
        
    }
    public List queryExpressionByPackageId(String p0, boolean p1, boolean p2) {
        return null;
    }
    public void updateExpressionListRoamStatus(String p0, ExpressionPkg p1, int p2) {
        
    }
}
