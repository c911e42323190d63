// Stand-in for the messaging SDK's expression database (com.taobao.message.db.model.expression): an expression of a shop package.
package com.taobao.message.db.model.expression;

public class ExpressionShopEntity {
    private Long id;
    private Long pid;
    public Long expressionId;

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

    public Long getExpressionId() {
        return expressionId;
    }

    public void setExpressionId(Long expressionId) {
        this.expressionId = expressionId;
    }
}
