package com.taobao.trip.usercenter.commoninfos.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of CommonPassengerListBean as the server sends it; fields are read by name.
 */
public class CommonPassengerListBean implements Serializable {
    public List<BasePassenger4MTOP> basePassengerList;
    public String items;

    public String getItems() {
        return items;
    }
}
