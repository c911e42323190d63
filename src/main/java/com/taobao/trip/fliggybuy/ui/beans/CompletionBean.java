package com.taobao.trip.fliggybuy.ui.beans;

import java.io.Serializable;

/**
 *
 * 补充信息姓名证件bean（乘机人和证件信息）
 *
 */
public class CompletionBean implements Serializable{
    //乘机人姓名
    public String name;
    //证件号
    public String certId;
}
