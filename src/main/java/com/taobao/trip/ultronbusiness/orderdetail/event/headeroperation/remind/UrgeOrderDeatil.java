package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.remind;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class UrgeOrderDeatil implements Serializable {

    private String tip;

    public String getTip() {
        return tip;
    }
}
