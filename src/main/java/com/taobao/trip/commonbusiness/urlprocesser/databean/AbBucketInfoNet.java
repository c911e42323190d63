package com.taobao.trip.commonbusiness.urlprocesser.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class AbBucketInfoNet implements Serializable {

    public String authorityAndPath;
    public String processType;
    public String suffixValue;
    public String url;
}
