/*
 * Order status filters, each pairing a display label in the public name field with a code in value
 * that equals the constant's own name.
 */
package com.taobao.trip.usercenter.util;

/**
 * 订单状态
 */
public enum UserCenterOrderStatus {
    ALL("全部", "ALL"),
    WAITPAY("待付款", "WAITPAY"),
    WAITUSE("未出行", "WAITUSE"),
    WAITEVALUATE("待评价", "WAITEVALUATE"),
    REFUND("退款/售后", "REFUND");

    public String name;
    public String value;

    private UserCenterOrderStatus(String name, String value) {
        this.name = name;
        this.value = value;
    }


}
