package com.taobao.trip.commonbusiness.orderdetailbottombar;

import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class BottomBarBean implements Serializable {

    public List<ButtonsBean> buttons;
    public TrackInfoBean trackInfo;

    public static class ButtonsBean implements Serializable {

        public ActionBean action;
        public Object bubble;
        public String leftIconUrl;
        public String title;
        public TrackInfoBean trackInfo;
    }

    public static class TrackInfoBean implements Serializable {

        public String spm;
        public Object trackExtParam;
    }

    public static class ActionBean implements Serializable {
    }
}
