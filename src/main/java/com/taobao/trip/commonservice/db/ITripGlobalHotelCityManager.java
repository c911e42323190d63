package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripGlobalHotelCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import java.util.List;

/**
 * The operations of TripGlobalHotelCityManager, the store that implements it.
 */
public interface ITripGlobalHotelCityManager {

    void release();

    List<TripSelectionCity> selectAllSelectionCity();

    TripGlobalHotelCity selectCityByCityCode(String cityCode);

    TripGlobalHotelCity selectCityByCityName(String cityName);

    List<TripSelectionCity> selectHotSelectionCity();

    List<TripSelectionCity> selectSelectionCityBySearchKey(String searchKey);
}
