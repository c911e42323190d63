package com.taobao.trip.commonbusiness.seckill.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DetailSecKillOrderBean implements Serializable {

    private String alipayOrderId;
    private String bizOrderId;
    private String buyerNumId;
    private String nextUrl;
    private String payPhaseId;

    public String getAlipayOrderId() {
        return alipayOrderId;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public String getBuyerNumId() {
        return buyerNumId;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getPayPhaseId() {
        return payPhaseId;
    }
}
