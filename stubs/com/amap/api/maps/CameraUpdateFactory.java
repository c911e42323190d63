// Stand-in for CameraUpdateFactory from the maker's map SDK (com.amap.api.maps): only the members the app calls.
// A bounds move centres on the bounds; fitting the zoom to them needs the drawn map's size, which is not here.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, 0);
    }
    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, null, 1);
    }
    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, null, -1);
    }
    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, null, 0);
    }
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, 0);
    }
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(center(bounds), null, 0);
    }
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        return new CameraUpdate(center(bounds), null, 0);
    }
    private static LatLng center(LatLngBounds bounds) {
        return new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
    }
}
