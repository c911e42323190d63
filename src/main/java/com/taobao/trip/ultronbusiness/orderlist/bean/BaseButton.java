package com.taobao.trip.ultronbusiness.orderlist.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class BaseButton implements Serializable {

    public String eventType;
    public String eventValue;
    public PopupTip popupTip;
    public String title;
    public String trackName;

    public static class PopupTip implements Serializable {

        public String cancelText;
        public String confirmText;
        public String subTitle;
        public String title;
    }
}
