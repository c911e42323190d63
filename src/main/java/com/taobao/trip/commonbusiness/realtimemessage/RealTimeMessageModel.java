package com.taobao.trip.commonbusiness.realtimemessage;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RealTimeMessageModel implements Serializable {

    public String type;
}
