package com.taobao.trip.commonbusiness.commonmap.biz;

import com.taobao.trip.commonbusiness.commonmap.model.MapConfigModel;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;

/**
 * The state of the map page that is open: its config, the tracking spm, the POI it centres on
 * and the marker that is highlighted. clearMapConfig drops it when the page closes.
 */
public class CommonMapConfig {

    private static final CommonMapConfig INSTANCE = new CommonMapConfig();

    public String mSpmAB;
    public String mSpoiId;
    public String mSpoiType;
    public MarkerData mHightMarker;
    private MapConfigModel mMapConfig = new MapConfigModel();

    public static CommonMapConfig getInstance() {
        return INSTANCE;
    }

    public MapConfigModel getCommonMapConfig() {
        return mMapConfig;
    }

    public void setCommonMapConfig(MapConfigModel config) {
        mMapConfig = config != null ? config : new MapConfigModel();
    }

    public void clearMapConfig() {
        mSpmAB = null;
        mSpoiId = null;
        mSpoiType = null;
        mHightMarker = null;
        mMapConfig = new MapConfigModel();
    }
}
