package com.taobao.trip.commonbusiness.commonmap.biz;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapStateEvent implements Serializable {

    public boolean mIsVisable;

    public MapStateEvent(boolean isVisable) {
        this.mIsVisable = isVisable;
    }
}
