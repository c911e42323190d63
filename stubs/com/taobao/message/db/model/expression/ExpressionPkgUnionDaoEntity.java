// Stand-in for the messaging SDK's expression database (com.taobao.message.db.model.expression): a stored value of the package union, by key.
package com.taobao.message.db.model.expression;

public class ExpressionPkgUnionDaoEntity {
    private Long id;
    private String key;
    private String value;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
