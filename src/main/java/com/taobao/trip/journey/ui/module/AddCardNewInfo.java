/*
 * One entry of TripPlanNewData's manuleAddCardTypes list: a card type with its name, icon, jump
 * URL and list of POI strings; the getters return the fields as they are.
 */
package com.taobao.trip.journey.ui.module;

import com.taobao.trip.journey.ui.common.JourneyType;

import java.io.Serializable;
import java.util.List;

/**
 * Data of AddCardNewInfo as the server sends it; fields are read by name.
 */
public class AddCardNewInfo implements Serializable {
    public String icon;
    public String jumpUrl;
    public String name;
    public List<String> poiList;
    public JourneyType type;

    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public List<String> getPoiList() {
        return poiList;
    }

    public JourneyType getType() {
        return type;
    }
}
