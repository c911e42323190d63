package com.taobao.trip.scancode.helper.listviewhelper.base;

import java.io.Serializable;

/**
 * Data of BaseViewItemBean as the server sends it; fields are read by name.
 */
public class BaseViewItemBean implements Serializable {
    public int itemType;

    public int getItemType() {
        return itemType;
    }
}
