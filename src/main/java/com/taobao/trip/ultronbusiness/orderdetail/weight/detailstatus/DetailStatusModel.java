package com.taobao.trip.ultronbusiness.orderdetail.weight.detailstatus;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DetailStatusModel implements Serializable {

    public String dateDesc;
    public String icon;
    public String jumpInfo;
    public String status;
    public String title;
}
