package com.taobao.trip.share.ui.shareclipboard.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ClipCopyShareBean implements Serializable {

    public String icon;
    public boolean isExpire;
    public String message;
    public Object rawString;
    public String shareCode;
    public String title;
    public String url;
}
