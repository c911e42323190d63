package com.taobao.trip.commonbusiness.commonmap.model;

import com.zenvelix.map.api.position.LatLng;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerInfoWindowData;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MarkerDataModel implements Serializable {

    public String icon;
    public boolean existInfoWindow;
    public MarkerInfoWindowData infoWindow;
    public String mixType;
    public LatLng position;
    public boolean select;
    public boolean selectCenter;
    public String subTitle;
    public String title;
    public int type;
    public int zIndex;
}
