package com.taobao.trip.commonbusiness.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ZenvelixBuyGrabSpeedPadBean implements Serializable {

    public String buttonText;
    public boolean defaultFold;
    public boolean show;
    public List<Speed> speeds;
    public String title;

    public static class Speed implements Serializable {

        public String limitTimeFreeText;
        public String name;
        public boolean select;
        public StyleObj styleObj;
        public String tag;
        public String tagStyle;
        public String text;
        public List<Tips> tipsList;
    }

    /** The colours of a speed's label, as "#RRGGBB". */
    public static class StyleObj implements Serializable {
        public String backgroundColor;
        public String borderColor;
    }

    public static class Tips implements Serializable {

        public String href;
        public String text;
    }
}
