/*
 * Declares the queries of a global country store. It returns every country and the train subset,
 * each also filtered by search key, and it can be released.
 */
package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripGlobalCountry;
import java.util.List;

/**
 * The operations of TripGlobalCountryManager, the store that implements it.
 */
public interface ITripGlobalCountryManager {

    void release();

    List<TripGlobalCountry> selectAllTripGlobalCountryList();

    List<TripGlobalCountry> selectTrainTripGlobalCountryList();

    List<TripGlobalCountry> selectTrainTripGlobalCouontryBySearchKey(String searchKey);

    List<TripGlobalCountry> selectTripGlobalCountryListBySearchKey(String searchKey);

}
