package com.taobao.trip.journey.ui.module;

import java.io.Serializable;

/**
 * Data of DayCityInfo as the server sends it; fields are read by name.
 */
public class DayCityInfo implements Serializable {
    public String cityId;
    public String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
