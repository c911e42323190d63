// Stand-in for the messaging SDK's expression database (com.taobao.message.db.model.expression): the shop an expression package belongs to.
package com.taobao.message.db.model.expression;

public class ExpressionPkgShopEntity {
    private Long id;
    private Long pid;
    private Long shopId;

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

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
}
