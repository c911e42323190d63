package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripNearbySpotCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import java.util.List;

/**
 * The operations of TripNearbySpotCityManager, the store that implements it.
 */
public interface ITripNearbySpotCityManager {

    void release();

    List<TripSelectionCity> selectAllSelectionCity();

    TripNearbySpotCity selectCityByCityName(String name);

    List<TripSelectionCity> selectHotSelectionCity();

    List<TripSelectionCity> selectSelectionCityBySearchKey(String searchKey);
}
