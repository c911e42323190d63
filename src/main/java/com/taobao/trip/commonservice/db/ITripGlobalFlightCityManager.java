/*
 * Declares the queries of a global flight city store. They return selection-city lists for all,
 * hot and searched entries, cities by continent name or search key, single cities by name or IATA
 * code, and suggested cities by name, with a release call.
 */
package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripGlobalFlightCity;
import com.taobao.trip.commonservice.db.bean.TripGlobalFlightSuggestCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import java.util.List;

/**
 * The operations of TripGlobalFlightCityManager, the store that implements it.
 */
public interface ITripGlobalFlightCityManager {

    List<TripSelectionCity> selectAllSelectionCity();

    List<TripGlobalFlightSuggestCity> selectCityByCityName(String city);

    List<TripSelectionCity> selectGlobalCityListBySearchKey(String key);

    List<TripGlobalFlightCity> selectGlobalCountryListByContinentName(String continentName);

    List<TripGlobalFlightCity> selectGlobalCountryListBySearchKey(String key);

    TripGlobalFlightCity selectGlobalFlightCityByCityName(String name);

    TripGlobalFlightCity selectGlobalFlightCityByIataCode(String iataCode);

    List<TripGlobalFlightCity> selectGlobalFlightCityListByContinentName(String continentName);

    /**
     * Takes the caller's own list of selection cities as input, where the other queries take a key
     * or a name.
     */
    List<TripSelectionCity> selectGlobalSuggestCity(List<TripSelectionCity> originCityList);

    List<TripSelectionCity> selectHotSelectionCity();

    List<TripSelectionCity> selectSelectionCityBySearchKey(String key);

    void release();
}
