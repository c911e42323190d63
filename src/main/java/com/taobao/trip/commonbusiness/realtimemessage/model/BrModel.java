package com.taobao.trip.commonbusiness.realtimemessage.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class BrModel implements Serializable {

    public Object ruleModelList;
}
