package com.taobao.trip.commonbusiness.commonmap.presenter;

import com.zenvelix.map.api.camera.CameraPosition;

/**
 * What a page that shows the common map hears of the map itself.
 */
public interface MapActionCallBack {

    void onMapReady(boolean isMapInitSuccess);

    void onCameraChangeFinish(CameraPosition position);

    void clickMarker();

    /** The data of the request with this code is drawn. */
    void afterMapDataRander(int requestCode);
}
