/*
 * One action button: a type code, display text and a jump URL.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;

public class ZenvelixVacationBuyButton implements Serializable {


    /**
     * type : CANCEL|SELLER_CONTACT|RELEASE|END
     * text : 取消订单
     * jumpUrl : 跳转地址
     */

    public String type;
    public String text;
    public String jumpUrl;


    /**
     * A fixed id keeps serialized forms readable across compatible edits.
     */
    private static final long serialVersionUID = 4278407459855817757L;

}
