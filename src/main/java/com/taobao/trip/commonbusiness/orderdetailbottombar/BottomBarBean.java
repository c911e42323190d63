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
        public BubbleBean bubble;
        public String leftIconUrl;
        public String title;
        public TrackInfoBean trackInfo;
    }

    public static class TrackInfoBean implements Serializable {

        public String spm;
        public Map<String, String> trackExtParam;
    }

    /** What a tap does: type PHONE_CALL, OPEN_URL or POP_SUB_WINDOW, with the number or url as value. */
    public static class ActionBean implements Serializable {

        public String type;
        public String value;
    }

    /** The tip image shown over a button. */
    public static class BubbleBean implements Serializable {

        public String bgImageUrl;
    }
}
