package com.taobao.trip.ultronbusiness.orderlist.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class NavigationPopupItem implements Serializable {

    public Object clickListener;
    public String title;
}
