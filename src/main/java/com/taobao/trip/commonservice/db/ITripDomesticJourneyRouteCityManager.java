/*
 * Declares the queries of a domestic journey route city store. It returns selection cities for the
 * all, hot and searched lists and one city by name, and it can be released.
 */
package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripDomesticJourneyRouteCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import java.util.List;

/**
 * The operations of TripDomesticJourneyRouteCityManager, the store that implements it.
 */
public interface ITripDomesticJourneyRouteCityManager {

    List<TripSelectionCity> selectAllSelectionCity();

    TripDomesticJourneyRouteCity selectCityByCityName(String cityName);

    List<TripSelectionCity> selectHotSelectionCity();

    List<TripSelectionCity> selectSelectionCityBySearchKey(String searchKey);

    void release();
}
