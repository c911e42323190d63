// Stand-in for the messaging SDK (com.taobao.message.db.helper): only the members the app calls; no service behind it.
package com.taobao.message.db.helper;

import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.db.model.expression.ExpressionPkgMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;
import com.taobao.message.db.model.expression.ExpressionShopEntity;

public class ExpressionDalHelper {
    public static ExpressionPkgShopEntity updateExpressionPkgShopEntity(ExpressionPkgShopEntity p0, ExpressionPkgShopEntity p1) {
        return null;
    }
    public static ExpressionShopEntity updateExpressionShopEntity(ExpressionShopEntity p0, ExpressionShopEntity p1) {
        return null;
    }
    public static ExpressionPkgMainEntity updateExpressionPkgMainEntity(ExpressionPkgMainEntity p0, ExpressionPkg p1, boolean p2) {
        return null;
    }
}
