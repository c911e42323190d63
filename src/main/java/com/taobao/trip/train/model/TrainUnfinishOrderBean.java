/*
 * Holds one unfinished train order: numeric and string ids, order type, status and tip text. The
 * constants are status codes, where "1" and "7" both mean seat held.
 */
package com.taobao.trip.train.model;

import java.io.Serializable;

public class TrainUnfinishOrderBean implements Serializable {

    public Long orderId;
    public String orderIdStr;
    public String orderType;
    public String status;
    public String unfinishedOrderTips;


    public static final String TRAIN_MAIN_CREATE = "0";// 0-创建订单
    public static final String TRAIN_MAIN_HOLDSEAT_SUCC = "1";// 1-占座成功
    public static final String TRAIN_MAIN_HOLDSEAT_SUCC_III = "7";// 7-占座成功

    private static final long serialVersionUID = 1L;
}
