// Stand-in for the messaging SDK (com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model;

public class Expression {
    private Long mId;

    public void setPid(long p0) {
        
    }
    public String getMd5() {
        return null;
    }
    public Long getId() {
        return mId;
    }
    public void setId(Long p0) {
        mId = p0;
    }
}
