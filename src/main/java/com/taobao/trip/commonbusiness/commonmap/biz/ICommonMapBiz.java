/*
 * Contract for the common map's business layer: the user's position, journey markers, lines and
 * routes, a highlighted marker, a single POI, camera moves and marker refreshes.
 */
package com.taobao.trip.commonbusiness.commonmap.biz;

import android.content.Context;
import com.taobao.trip.commonbusiness.commonmap.model.JourneyCardDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.zenvelix.map.api.event.TripCancelableCallback;
import com.zenvelix.map.api.position.LatLng;
import java.util.List;
import mivevan.android.location.LocationVO;

/**
 * The callbacks its implementers receive.
 */
public interface ICommonMapBiz {

    void updateLocation(Context context, LocationVO location);

    void showLocation(Context context);

    void addJourneyMarkers(JourneyCardDataModel journeyCardDataModel);

    void drawPolyline(List<MarkerData> markers);

    void drawRoute(List<MarkerData> markerList);

    void addHighLightMarker(MarkerData markerData);

    void setSinglePoiItemBean(PoiListViewBean.PoiListItemBean singlePoiItemBean);

    PoiListViewBean.PoiListItemBean getSinglePoiInfo();

    /**
     * MapManager.moveToPoint takes these same four parameters and does not apply offsetPixelY.
     */
    void move2Point(LatLng location, int zoomLevel, float offsetPixelY, TripCancelableCallback callback);

    /**
     * moveMap says whether the camera should also move after the markers are replaced.
     */
    void refreshMarkers(List<MarkerData> markerList, boolean moveMap);

    void refreshMapData(int markerId, List<MarkerData> markerList, boolean updateLevel);

    void addMarkers2Map(int markerId);

    /**
     * Gives callers direct access to the MapManager behind this contract.
     */
    MapManager getMapManger();

    void removemarkers();
}
