// Stand-in for RVCameraPosition from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api.model): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

/** Where the map's camera is: the point it looks at and its zoom level. */
public class RVCameraPosition {
    public final RVLatLng target;
    public final float zoom;

    public RVCameraPosition(RVLatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
