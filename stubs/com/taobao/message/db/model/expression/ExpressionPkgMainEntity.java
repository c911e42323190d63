// Stand-in for the messaging SDK's expression database (com.taobao.message.db.model.expression): an expression package row: its id, roaming id, change time and status (3: deleted).
package com.taobao.message.db.model.expression;

public class ExpressionPkgMainEntity {
    private Long pid;
    private String roamId;
    private Long modifyTime;
    private Integer status;

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getRoamId() {
        return roamId;
    }

    public void setRoamId(String roamId) {
        this.roamId = roamId;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
