// Stand-in for RVCameraUpdateFactory from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;

public class RVCameraUpdateFactory {
    /** Moves to the point and keeps the zoom. */
    public static RVCameraUpdate newLatLng(RVLatLng latLng) {
        return new RVCameraUpdate(latLng, null);
    }

    public static RVCameraUpdate newLatLngZoom(RVLatLng latLng, float zoom) {
        return new RVCameraUpdate(latLng, zoom);
    }
}
