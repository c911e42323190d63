// Stand-in for the messaging SDK's expression database (com.taobao.message.db.helper): merges newer values into a stored row.
package com.taobao.message.db.helper;

import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.db.model.expression.ExpressionPkgMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;
import com.taobao.message.db.model.expression.ExpressionShopEntity;

public class ExpressionDalHelper {
    /** Takes the shop of the new record; the stored row keeps its own id. */
    public static ExpressionPkgShopEntity updateExpressionPkgShopEntity(ExpressionPkgShopEntity stored, ExpressionPkgShopEntity update) {
        if (update.getPid() != null) {
            stored.setPid(update.getPid());
        }
        if (update.getShopId() != null) {
            stored.setShopId(update.getShopId());
        }
        return stored;
    }

    public static ExpressionShopEntity updateExpressionShopEntity(ExpressionShopEntity stored, ExpressionShopEntity update) {
        if (update.getPid() != null) {
            stored.setPid(update.getPid());
        }
        if (update.getExpressionId() != null) {
            stored.setExpressionId(update.getExpressionId());
        }
        return stored;
    }

    /** Takes the package's change time and status, and its roaming id only when asked to. */
    public static ExpressionPkgMainEntity updateExpressionPkgMainEntity(ExpressionPkgMainEntity stored, ExpressionPkg pkg, boolean updateRoamId) {
        if (pkg.getModifyTime() != null) {
            stored.setModifyTime(pkg.getModifyTime());
        }
        if (pkg.getStatus() != null) {
            stored.setStatus(pkg.getStatus());
        }
        if (updateRoamId && pkg.getRoamId() != null) {
            stored.setRoamId(pkg.getRoamId());
        }
        return stored;
    }
}
