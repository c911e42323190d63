package com.taobao.trip.commonbusiness.ninetyninecoupon.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class NinetyNineCouplesBean implements Serializable {

    public List<CouplesBean> couples;
    public String title;
    public String trackArgs;

    public static class CouplesBean implements Serializable {

        public String applyParamJson;
        public String blackPureText;
        public int btnStatus;
        public String btnText;
        public String iconUrl;
        public boolean isOneData;
        public String jumpParamJson;
        public int jumpType;
        public String jumpUrl;
        public String redPureText;
        public String subActId;
    }
}
