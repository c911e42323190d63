/*
 * Plain serializable item for a filter list: a display title, a type value, a selected flag and
 * the item's position in its list.
 */
package com.taobao.trip.ultronbusiness.orderlist.bean;

import java.io.Serializable;

public class OrderFilterListItemBean implements Serializable {

    public String title;
    public String type;
    public boolean isSelected = false;
    public int index;

    public OrderFilterListItemBean(String title, String type, boolean isSelected) {
        this.title = title;
        this.type = type;
        this.isSelected = isSelected;
    }
}
