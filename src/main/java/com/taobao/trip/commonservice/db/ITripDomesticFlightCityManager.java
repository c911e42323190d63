/*
 * Declares the queries of a domestic flight city store. They return single cities by name and
 * lists by search key, first character, IATA codes or an int, along with selection-city lists for
 * all, hot and searched entries, near-city results, and a release call.
 */
package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripDomesticFlightCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticFlightNearCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import java.util.List;

/**
 * The operations of TripDomesticFlightCityManager, the store that implements it.
 */
public interface ITripDomesticFlightCityManager {

    void release();

    List<TripDomesticFlightCity> selectCityBySearchKey(String searchKey);

    List<TripDomesticFlightCity> selectCityByChar(char theChar);

    TripDomesticFlightCity selectCityByCityName(String cityName);

    List<TripDomesticFlightCity> selectAll();

    List<TripSelectionCity> selectHotSelectionCity();

    List<TripSelectionCity> selectSelectionCityBySearchKey(String searchKey);

    List<TripSelectionCity> selectAllSelectionCity();

    /**
     * Takes any number of names and returns an array rather than a list.
     */
    TripDomesticFlightCity[] selectCityListByCityName(String... strings);

    List<TripDomesticFlightCity> selectSpecialCity(int strings);

    List<TripDomesticFlightCity> selectFlightCityByIataCodes(String[] codes);

    /**
     * onlyCityItem is a boxed Boolean, so a caller can pass null; how null is treated is left to
     * the implementation.
     */
    List<TripDomesticFlightNearCity> selectCityWithNearFlightCityBySearchKey(String searchKey, Boolean onlyCityItem);

}
