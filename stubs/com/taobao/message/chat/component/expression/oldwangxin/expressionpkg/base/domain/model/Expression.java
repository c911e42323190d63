// Stand-in for the messaging SDK (com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model): one expression of a package.
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model;

public class Expression {
    private Long mId;
    private long pid;
    private String md5;
    private int roamStatus;

    public long getPid() {
        return pid;
    }
    public void setPid(long pid) {
        this.pid = pid;
    }
    public String getMd5() {
        return md5;
    }
    public void setMd5(String md5) {
        this.md5 = md5;
    }
    public int getRoamStatus() {
        return roamStatus;
    }
    public void setRoamStatus(int roamStatus) {
        this.roamStatus = roamStatus;
    }
    public Long getId() {
        return mId;
    }
    public void setId(Long id) {
        mId = id;
    }
}
