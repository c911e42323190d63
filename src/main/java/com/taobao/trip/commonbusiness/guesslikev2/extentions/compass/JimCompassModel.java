package com.taobao.trip.commonbusiness.guesslikev2.extentions.compass;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class JimCompassModel implements Serializable {

    public Object model;
    public String uuid;
}
