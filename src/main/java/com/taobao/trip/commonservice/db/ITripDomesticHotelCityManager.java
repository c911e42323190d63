/*
 * Declares the queries of a domestic hotel city store. They return every city, single cities by
 * code or name, cities and selection cities by search prefix, and the hot lists in both forms,
 * with a release call.
 */
package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripDomesticHotelCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import java.util.List;

/**
 * The operations of TripDomesticHotelCityManager, the store that implements it.
 */
public interface ITripDomesticHotelCityManager {

    List<TripDomesticHotelCity> selectAll();

    List<TripSelectionCity> selectAllSelectionCity();

    TripDomesticHotelCity selectCityByCityCode(String cityCode);

    TripDomesticHotelCity selectCityByCityName(String cityName);

    List<TripDomesticHotelCity> selectCityBySearchKey(String prefix);

    List<TripDomesticHotelCity> selectHotCityList();

    List<TripSelectionCity> selectHotSelectionCity();

    List<TripSelectionCity> selectSelectionCityBySearchKey(String prefix);

    void release();
}
