package com.taobao.trip.common.app.realtimedata;

import java.util.Map;
import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DMLCollectBean implements Serializable {

    public Map<String,Map<String,List<String>>> expose;
    public Map<String,Map<String,List<String>>> tap;
}
