package com.taobao.trip.commonbusiness.ninetyninecoupon.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class GeneralApplyBean implements Serializable {

    public String applyMsg;
    public boolean applyResult;
    public String result;
    public String toastBtnText;
}
