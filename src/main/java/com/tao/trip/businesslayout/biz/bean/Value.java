package com.tao.trip.businesslayout.biz.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class Value implements Serializable {

    public String mBiztype;
    public long mInvalidTime;
    public String mKey;
    public String mValue;
}
