package com.taobao.trip.common.app.realtimedata.searchtask;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SearchTaskConfigData implements Serializable {

    private JSON resultData;

    public JSON getResultData() {
        return resultData;
    }
}
