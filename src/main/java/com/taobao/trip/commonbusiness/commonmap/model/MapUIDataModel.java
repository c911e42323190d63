package com.taobao.trip.commonbusiness.commonmap.model;

import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapUIDataModel implements Serializable {

    public BottomTabBarBean bottomTabBarData;
    public ArrayList<PoiListViewBean> poiListViewBeanList;
    public List<MarkerData> poiMapMarkerList;
}
