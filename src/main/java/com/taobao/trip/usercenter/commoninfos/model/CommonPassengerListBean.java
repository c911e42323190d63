package com.taobao.trip.usercenter.commoninfos.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of CommonPassengerListBean as the server sends it; fields are read by name.
 */
public class CommonPassengerListBean implements Serializable {
    /** Filled on the client: the passengers of items, followed by any the page adds. */
    public List<BasePassenger4MTOP> basePassengerList = new ArrayList<>();
    public List<CommonPassengerBean> items;

    public List<CommonPassengerBean> getItems() {
        return items;
    }
}
