/*
 * Collects the parameters of a flash-sale order through setters only; nothing in the class reads
 * them back. Any field that is not set keeps its Java default: null for the strings and
 * encryptStr, 0 for quantity and false for supportAsync.
 */
package com.taobao.trip.commonbusiness.seckill.business;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DetailSecKillOrderRequest implements Serializable {

    private String answer;
    private String sid;
    private boolean supportAsync;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSupportAsync(boolean supportAsync) {
        this.supportAsync = supportAsync;
    }

    /**
     * The detail key fields are a name and value pair, each set on its own; one can be set without
     * the other.
     */
    private String detailValidKeyName;
    private String detailValidKeyValue;
    private Object encryptStr;
    private String itemId;
    private int quantity;
    private String skuId;

    public void setDetailValidKeyName(String detailValidKeyName) {
        this.detailValidKeyName = detailValidKeyName;
    }

    public void setDetailValidKeyValue(String detailValidKeyValue) {
        this.detailValidKeyValue = detailValidKeyValue;
    }

    public void setEncryptStr(Object encryptStr) {
        this.encryptStr = encryptStr;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Not checked, so 0 or a negative count is kept as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
