/*
 * Data for the payment cashier: retry settings, a signing string, return and failure URLs, cashier
 * type, error title, trade ids and the buttons to show.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;
import java.util.List;

/**
 * 支付收银台展示数据
 */
public class ZenvelixVacationPayResponseData implements Serializable{

    private static final long serialVersionUID = -876628768042769014L;


    /**
     * retry : true
     * retryCount : 10
     * dialogCancelable : true
     * signStr : signStrExample
     * cashierType : normal/special
     * errMsgTitle :
     * nextRetryInterval : 0
     * buttons : [{"type":"CANCEL","text":"取消订单","jumpUrl":""}]
     */

    public boolean retry;
    public int retryCount;
    public boolean dialogCancelable;
    public String signStr;
    public String payFailedUrl;
    public String payReturnUrl;
    public String cashierType;
    public String errMsgTitle;
    /**
     * Declared long, while retryCount is an int; unset primitives here read as false or 0.
     */
    public long nextRetryInterval;
    public List<String> tradeIds;
    public List<ZenvelixVacationBuyButton> buttons;


}
