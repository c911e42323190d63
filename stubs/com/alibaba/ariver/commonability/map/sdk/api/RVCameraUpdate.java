// Stand-in for RVCameraUpdate from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;

/** Where a camera move goes: a target and, unless it keeps the current one, a zoom level. */
public class RVCameraUpdate {
    public final RVLatLng target;
    public final Float zoom;

    RVCameraUpdate(RVLatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
