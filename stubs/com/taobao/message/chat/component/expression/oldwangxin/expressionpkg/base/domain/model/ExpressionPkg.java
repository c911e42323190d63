// Stand-in for the messaging SDK (com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model;

import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.message.db.model.expression.ExpressionPkgMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;
import java.util.List;

public class ExpressionPkg {
    public ExpressionPkgShopEntity shopEntity;
    public ExpressionPkg expressionList;

    public ExpressionPkg() {
    }
    public ExpressionPkg(ExpressionPkgMainEntity p0) {
    }

    public boolean getPid() {
        return false;
    }
    public String getRoamId() {
        return null;
    }
    public void setPid(long p0) {
        
    }
    public void setStatus(int p0) {
        
    }
    public DXContainerModel size() {
        return null;
    }
    public Expression get(int p0) {
        return null;
    }
    public void addAll(List p0) {
        
    }
}
