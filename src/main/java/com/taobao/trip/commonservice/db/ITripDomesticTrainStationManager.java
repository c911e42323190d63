/*
 * Declares the queries of a domestic train station store. They return stations by name, first
 * character or search prefix, all stations, hot cities, and selection-city lists for all, hot and
 * searched entries, with a release call.
 */
package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripDomesticTrainCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticTrainStation;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import java.util.List;

/**
 * The operations of TripDomesticTrainStationManager, the store that implements it.
 */
public interface ITripDomesticTrainStationManager {

    void release();

    TripDomesticTrainStation selectStationByStation(String station);

    List<TripDomesticTrainStation> selectAll();

    List<TripSelectionCity> selectAllSelectionCity();

    List<TripDomesticTrainCity> selectHotCity();

    List<TripSelectionCity> selectHotSelectionCity();

    /**
     * Unlike the other lookups, this one declares a checked Exception, so callers must catch it or
     * pass it on.
     */
    List<TripSelectionCity> selectSelectionCityBySearchKey(String prefix) throws Exception;

    List<TripDomesticTrainStation> selectStationByChar(char station);

    List<TripDomesticTrainStation> selectStationBySearchKey(String prefix);
}
