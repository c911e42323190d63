/*
 * Serializable contact record whose public string fields are assigned directly and stay null until
 * set.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

/**
 * 联系人模型
 */
public class ZenvelixContactMan implements Serializable {

    private static final long serialVersionUID = 3034733769043967410L;
    public String travellerName;
    public String id;
    public String phone;
    public String email;
    public String mobileCountryCode;
}
