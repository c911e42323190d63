/*
 * Settings the common map reads on start: destination, origin POI and its position, zoom radii,
 * search type, tracking code and display switches. Callers read them through getters. Only abroad,
 * newMarkerStyle and showFloatLayer have setters, so the other values come from whatever filled
 * the object.
 */
package com.taobao.trip.commonbusiness.commonmap.model;

import com.zenvelix.map.api.position.LatLng;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapConfigModel implements Serializable {

    private String destId;
    /** Where the POI list starts: "origin_hig", "origin_mid" (the list's own default) or "origin_low". */
    private String listStartMode = "origin_mid";
    /**
     * A float that reads 0 when never filled, as does poiZoomRadius.
     */
    private float loactionZoomRadius;
    /**
     * Null unless filled, so a reader must check before using the position.
     */
    private LatLng originPoiLatLng;
    private String poiId;
    private float poiZoomRadius;
    private String searchType;
    private String spmAB;
    /**
     * Java's default for a boolean field is false, so each switch reads false unless it was set.
     */
    private boolean abroad;
    private boolean showDeleteFromMap;
    private boolean showJourney;
    private boolean newMarkerStyle;
    private boolean showFloatLayer;

    public String getDestId() {
        return destId;
    }

    /**
     * Returns "origin_mid" unless the data that filled the object gave another value, since no
     * setter changes it.
     */
    public String getListStartMode() {
        return listStartMode;
    }

    public float getLoactionZoomRadius() {
        return loactionZoomRadius;
    }

    public LatLng getOriginPoiLatLng() {
        return originPoiLatLng;
    }

    public String getPoiId() {
        return poiId;
    }

    public float getPoiZoomRadius() {
        return poiZoomRadius;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSpmAB() {
        return spmAB;
    }

    public boolean isAbroad() {
        return abroad;
    }

    public boolean isShowDeleteFromMap() {
        return showDeleteFromMap;
    }

    public boolean isShowJourney() {
        return showJourney;
    }

    public void setAbroad(boolean abroad) {
        this.abroad = abroad;
    }

    public void setNewMarkerStyle(boolean newMarkerStyle) {
        this.newMarkerStyle = newMarkerStyle;
    }

    public void setShowFloatLayer(boolean showFloatLayer) {
        this.showFloatLayer = showFloatLayer;
    }
}
