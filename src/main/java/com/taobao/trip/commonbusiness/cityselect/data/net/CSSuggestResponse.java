package com.taobao.trip.commonbusiness.cityselect.data.net;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CSSuggestResponse implements Serializable {

    private boolean forceJump;
    public List<CSSuggestItemData> itemDataList;
    public List<CSSuggestItemData> recmdDataList;
    public String recmdTip;
    public String tips;

    public boolean isForceJump() {
        return forceJump;
    }
}
