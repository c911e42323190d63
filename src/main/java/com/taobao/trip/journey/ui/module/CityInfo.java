package com.taobao.trip.journey.ui.module;

import java.io.Serializable;

/**
 * Data of CityInfo as the server sends it; fields are read by name.
 */
public class CityInfo implements Serializable {
    public String cityId;

    public String getCityId() {
        return cityId;
    }
}
