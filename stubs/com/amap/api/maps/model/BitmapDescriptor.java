// Stand-in for BitmapDescriptor from the maker's map SDK (com.amap.api.maps.model): only the members the app calls.
// A marker image: a resource id, a bitmap or the default pin in a hue.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;
    private final android.graphics.Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resourceId, android.graphics.Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
