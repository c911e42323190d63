/*
 * Sits between the map screen and MapManager, deciding which markers, lines and routes go onto the
 * map and keeping the marker lists needed to redraw them. Most methods forward to MapManager, and
 * some do so only when it is non-null or initialized. refreshMapData stores a marker list both as
 * the current list and under an integer id in mMarkersMap. addMarkers2Map later redraws the map
 * from one of those stored lists, so refreshMapData must run for an id before addMarkers2Map can
 * show it. addJourneyMarkers converts a journey model on a background executor and posts the
 * result to the main thread for drawing. The class also holds one POI item for the single-POI
 * view.
 */
package com.taobao.trip.commonbusiness.commonmap.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.map.api.event.TripCancelableCallback;
import com.zenvelix.map.api.position.LatLng;
import com.taobao.trip.commonbusiness.commonmap.model.JourneyCardDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapJourneyUtils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import mivevan.android.executor.GlobalExecutorService;

import mivevan.android.location.LocationVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CommonMapBiz implements ICommonMapBiz {
    /**
     * Static hook checked before each method body. When it supports the given id, the call is
     * handed to it instead.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Bottom and top offsets passed to MapManager.updateLevel when fitting journey markers into
     * view. They are static and not final, so a change affects every instance.
     */
    public static int JOURNEY_CARD_MARKER_BOTTOM_OFFSET = 320;
    public static int JOURNEY_CARD_MARKER_TOP_OFFSET = 130;
    public static final String TAG = "CommonMapBiz";
    /**
     * Copy of the last non-empty list given to refreshMapData. It is cleared and refilled, never
     * replaced.
     */
    private ArrayList<MarkerData> mMarkerDataList;
    /**
     * Marker lists keyed by the id given to refreshMapData. A repeated id overwrites the list
     * stored earlier.
     */
    private HashMap<Integer, ArrayList<MarkerData>> mMarkersMap;
    MapManager mMapManager;
    private PoiListViewBean.PoiListItemBean mSinglePoiItemBean;
    private Set<MarkerData> markerDataSet;

    public CommonMapBiz(MapManager mapManager) {
        this.mMapManager = mapManager;
    }

    @Override
    public void updateLocation(Context context, LocationVO location) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "7")) {
            incrementalChange.surgeon$dispatch("7", new Object[]{this, context, location});
        } else {
            this.mMapManager.updateLocation(context, location);
        }
    }

    @Override
    public void showLocation(Context context) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "8")) {
            incrementalChange.surgeon$dispatch("8", new Object[]{this, context});
        } else {
            this.mMapManager.showLocation(context);
        }
    }

    @Override
    public void addJourneyMarkers(final JourneyCardDataModel journeyCardDataModel) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "9")) {
            incrementalChange.surgeon$dispatch("9", new Object[]{this, journeyCardDataModel});
            return;
        }
        // A second hook id, "14", is checked before the asynchronous path starts.
        ISurgeon incrementalChange2 = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange2, "14")) {
            incrementalChange2.surgeon$dispatch("14", new Object[]{this, journeyCardDataModel});
        } else {
            JourneyCardDataModel journeyCardDataModel2 = journeyCardDataModel;
            if (journeyCardDataModel2 != null) {
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon incrementalChange = $surgeonFlag;
                        if (InstrumentAPI.support(incrementalChange, "1")) {
                            incrementalChange.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        //将model转成MarkerData list
                        List<MarkerData> markerData = null;
                        // A failing conversion is only logged. markerData then stays null, and
                        // that null list is still posted to MapManager.
                        try {
                            markerData = CommonMapJourneyUtils.convertJourneyData(journeyCardDataModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final List<MarkerData> finalMarkerData = markerData;
                        // The map calls are posted to the main looper so they run on the main
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon incrementalChange = $surgeonFlag;
                                if (InstrumentAPI.support(incrementalChange, "1")) {
                                    incrementalChange.surgeon$dispatch("1", new Object[]{this});
                                    return;
                                }
                                CommonMapBiz.this.mMapManager.addMarkersWithLine(finalMarkerData);
                                // updateLevel receives the current static offsets, 130 above and
                                // 320 below unless changed, when it fits the view around the new
                                // markers.
                                CommonMapBiz.this.mMapManager.updateLevel(finalMarkerData, CommonMapBiz.JOURNEY_CARD_MARKER_TOP_OFFSET, CommonMapBiz.JOURNEY_CARD_MARKER_BOTTOM_OFFSET);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void drawPolyline(List<MarkerData> markers) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "10")) {
            incrementalChange.surgeon$dispatch("10", new Object[]{this, markers});
        } else if (this.mMapManager != null) {
            this.mMapManager.drawPolyline(markers);
        }
    }

    @Override
    public void drawRoute(List<MarkerData> markerList) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "11")) {
            incrementalChange.surgeon$dispatch("11", new Object[]{this, markerList});
        } else if (this.mMapManager != null) {
            // Draws the route with the two extra arguments passed as null.
            this.mMapManager.drawRoute(markerList, null, null);
        }
    }

    @Override
    public void addHighLightMarker(MarkerData markerData) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "12")) {
            incrementalChange.surgeon$dispatch("12", new Object[]{this, markerData});
        } else if (this.mMapManager != null && this.mMapManager.isMapInited()) {
            this.mMapManager.addHigLightMarker(markerData);
        }
    }

    @Override
    public void setSinglePoiItemBean(PoiListViewBean.PoiListItemBean singlePoiItemBean) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "13")) {
            incrementalChange.surgeon$dispatch("13", new Object[]{this, singlePoiItemBean});
        } else {
            this.mSinglePoiItemBean = singlePoiItemBean;
        }
    }

    @Override
    public PoiListViewBean.PoiListItemBean getSinglePoiInfo() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "15")) {
            return (PoiListViewBean.PoiListItemBean) incrementalChange.surgeon$dispatch("15", new Object[]{this});
        }
        // Returns whatever setSinglePoiItemBean last stored, or null before the first call.
        return this.mSinglePoiItemBean;
    }

    @Override
    public void move2Point(LatLng location, int zoomLevel, float offsetPixelY, TripCancelableCallback callback) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "4")) {
            incrementalChange.surgeon$dispatch("4", new Object[]{this, location, Integer.valueOf(zoomLevel), Float.valueOf(offsetPixelY), callback});
            return;
        }
        // Requires a non-null mMapManager, because no check is made before the call.
        this.mMapManager.moveToPoint(location, zoomLevel, offsetPixelY, callback);
    }

    @Override
    public void refreshMarkers(List<MarkerData> markerList, boolean moveMap) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            incrementalChange.surgeon$dispatch("2", new Object[]{this, markerList, Boolean.valueOf(moveMap)});
        } else if (this.mMapManager == null && markerList != null) {
        } else {
            this.mMapManager.removeAllMarkers();
            if (CollectionUtils.isNotEmpty(markerList)) {
                this.mMapManager.addMarkers(markerList);
            }
            if (moveMap) {
                this.mMapManager.updateLevel(markerList);
            }
        }
    }

    @Override
    public void refreshMapData(int markerId, List<MarkerData> markerList, boolean updateLevel) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            incrementalChange.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(markerId), markerList, Boolean.valueOf(updateLevel)});
        } else if (CollectionUtils.isEmpty(markerList)) {
            this.mMapManager.removeMarkers();
        } else {
            if (this.mMarkerDataList == null) {
                this.mMarkerDataList = new ArrayList<>();
            }
            this.mMarkerDataList.clear();
            this.mMarkerDataList.addAll(markerList);
            if (this.mMarkersMap == null) {
                this.mMarkersMap = new HashMap<>();
            }
            // Saved as a separate copy, so later changes to mMarkerDataList or to the caller's
            // list do not alter the entry. Example: refreshMapData(2, list, false) saves list
            // under id 2 without touching the map, and addMarkers2Map(2) draws it later.
            this.mMarkersMap.put(Integer.valueOf(markerId), new ArrayList<>(markerList));
            // The map is redrawn here only when updateLevel is true, through refreshMarkers with
            // moveMap true.
            if (updateLevel) {
                refreshMarkers(this.mMarkerDataList, true);
            }
        }
    }

    @Override
    public void addMarkers2Map(int markerId) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "3")) {
            incrementalChange.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(markerId)});
        } else if (this.mMarkersMap != null && this.mMapManager != null) {
            ArrayList<MarkerData> markerDataList = this.mMarkersMap.get(Integer.valueOf(markerId));
            this.mMapManager.removeAllMarkers();
            this.mMapManager.addMarkers(markerDataList);
            this.mMapManager.updateLevel(markerDataList);
        }
    }

    @Override
    public MapManager getMapManger() {
        // Returns the manager given to the constructor; the field is never reassigned in this
        // class.
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "6")) {
            return (MapManager) incrementalChange.surgeon$dispatch("6", new Object[]{this});
        }
        return this.mMapManager;
    }

    @Override
    public void removemarkers() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "5")) {
            incrementalChange.surgeon$dispatch("5", new Object[]{this});
        } else if (this.mMapManager != null) {
            this.mMapManager.removeMarkers();
        }
    }
}
