package com.taobao.trip.ultronbusiness.orderdetail.model.global;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DetailTab implements Serializable {

    private String text;

    public String getText() {
        return text;
    }
}
