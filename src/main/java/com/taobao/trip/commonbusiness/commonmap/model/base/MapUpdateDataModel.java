package com.taobao.trip.commonbusiness.commonmap.model.base;

import com.taobao.trip.commonbusiness.commonmap.model.MarkerDataModel;
import com.zenvelix.map.api.position.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapUpdateDataModel implements Serializable {

    public LatLng center;
    public float h5CoverRate;
    public MarkerDataModel infoWindowMarker;
    public boolean markerAddAutoAnimation;
    public List<MarkerDataModel> markers;
    public List<LatLng> moveCamera;
    /** Each line as the list of its points. */
    public List<List<LatLng>> polylines;
    public RouteModel route;
    public String zoom;

    /** A route between two points; type is walking (0) or driving (1). */
    public static class RouteModel implements Serializable {

        public LatLng start;
        public LatLng end;
        public boolean showStartIcon;
        public boolean showEndIcon;
        public int type;
    }
}
