// Stand-in for AMapLocationListener from the maker's SDK (com.amap.api.location): only the members the app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(com.amap.api.location.AMapLocation aMapLocation);
}
