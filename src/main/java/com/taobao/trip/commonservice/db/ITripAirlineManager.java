package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripAirline;

/**
 * The operations of TripAirlineManager, the store that implements it.
 */
public interface ITripAirlineManager {

    void release();

    TripAirline selectByIataCode(String paramString);
}
