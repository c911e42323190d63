package com.zenvelix.map.busstation;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The stations a bus station map shows, handed over in the page's bundle under "busMapInfo".
 * Opened from the bus list, the map also shows the user's place and offers to list the buses of
 * the chosen station.
 */
public class AllBusStationInfo implements Serializable {
    private final List<BusStationInfo> busStationInfos;
    private final boolean fromBusList;
    private final String fromCityName;
    private BusStationInfo selected;

    public AllBusStationInfo(List<BusStationInfo> busStationInfos, boolean fromBusList, String fromCityName) {
        this.busStationInfos = busStationInfos != null ? busStationInfos : new ArrayList<BusStationInfo>();
        this.fromBusList = fromBusList;
        this.fromCityName = fromCityName;
    }

    /** The stations of the bundle, or null when it holds none. */
    public static AllBusStationInfo parse(Bundle bundle) {
        Object info = bundle == null ? null : bundle.getSerializable("busMapInfo");
        return info instanceof AllBusStationInfo ? (AllBusStationInfo) info : null;
    }

    public List<BusStationInfo> getBusStationInfos() {
        return busStationInfos;
    }

    /** The station tapped last, else the first one; null without stations. */
    public BusStationInfo getSelected() {
        if (selected == null && !busStationInfos.isEmpty()) {
            return busStationInfos.get(0);
        }
        return selected;
    }

    public void setSelected(BusStationInfo selected) {
        this.selected = selected;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public boolean isShowBusNumBtn() {
        return fromBusList;
    }

    public boolean isShowUserLocation() {
        return fromBusList;
    }
}
