package com.taobao.trip.ultronbusiness.orderlist.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class BaseButton implements Serializable {

    public Object eventType;
    public String eventValue;
    public PopupTip popupTip;
    public String title;
    public String trackName;

    public static class PopupTip implements Serializable {

        public Object cancelText;
        public Object confirmText;
        public Object subTitle;
        public Object title;

    }
}
