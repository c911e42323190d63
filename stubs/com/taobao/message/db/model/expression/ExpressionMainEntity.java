// Stand-in for the messaging SDK's expression database (com.taobao.message.db.model.expression): an expression of a package: its package id, the image md5 and its roaming status.
package com.taobao.message.db.model.expression;

public class ExpressionMainEntity {
    private Long id;
    private Long pid;
    private String md5;
    private Integer roamStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getRoamStatus() {
        return roamStatus;
    }

    public void setRoamStatus(Integer roamStatus) {
        this.roamStatus = roamStatus;
    }
}
