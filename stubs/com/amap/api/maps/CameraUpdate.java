// Stand-in for CameraUpdate from the maker's map SDK (com.amap.api.maps): only the members the app calls.
// A camera move as CameraUpdateFactory describes it; the map applies the target and zoom it carries.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final float zoomBy;

    CameraUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }
}
