package com.taobao.trip.commonbusiness.commonmap.model.base;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapUpdateDataModel implements Serializable {

    public Object center;
    public float h5CoverRate;
    public Object infoWindowMarker;
    public Object markerAddAutoAnimation;
    public Object markers;
    public Object moveCamera;
    public Object polylines;
    public Object route;
    public Object zoom;
}
