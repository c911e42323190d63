/*
 * Base of the train list adapters that maps each kind of list item, by its class, to a fixed row
 * type number. The constructor fills viewTypeMap once, and a subclass looks up the runtime class
 * of an item to pick the row layout. The numbers skip 2, 4, 5, 6 and 12, and the largest is 23.
 */
package com.taobao.trip.crossbusiness.train.ui;

import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;
import com.taobao.trip.crossbusiness.main.model.ListBannerBean;
import com.taobao.trip.crossbusiness.train.model.TrainBusFlightData;
import com.taobao.trip.crossbusiness.train.model.TrainCrossStationListSuggestResponse;
import com.taobao.trip.crossbusiness.train.model.TrainListItem;
import com.taobao.trip.crossbusiness.train.model.TrainTransitItemNewBean;
import com.taobao.trip.crossbusiness.train.model.flight.FlightRecommendBanner;
import com.taobao.trip.crossbusiness.train.model.stationtostation.NoDataItem;
import com.taobao.trip.crossbusiness.train.model.stationtostation.NoTransitDataItem;
import com.taobao.trip.crossbusiness.train.model.stationtostation.OthersHeader;
import com.taobao.trip.crossbusiness.train.model.stationtostation.RecommendBanner;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStation3VO;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStationToStationBean;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TransitGuide;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the train list adapters: the row type of each kind of list item, by the item's class,
 * as the adapter's getView switches on it.
 */
public abstract class ITrainListAdapter extends BaseAdapter {

    /**
     * A HashMap keyed by Class matches only the exact runtime class, so a subclass of a mapped
     * class finds no entry, and unboxing the missing value to an int throws NullPointerException.
     * The map is protected and mutable, so a subclass can add or replace entries after this
     * constructor runs.
     */
    protected final Map<Class<?>, Integer> viewTypeMap = new HashMap<>();

    /**
     * BaseAdapter needs every getItemViewType result to lie between 0 and getViewTypeCount() - 1,
     * so with 23 as the largest value here a subclass must report at least 24 view types, unused
     * numbers included.
     */
    public ITrainListAdapter() {
        viewTypeMap.put(TrainBusFlightData.class, 0);
        viewTypeMap.put(ListBannerBean.class, 1);
        // Every JSONObject item gets row type 3, whatever keys it holds.
        viewTypeMap.put(JSONObject.class, 3);
        viewTypeMap.put(BusListSearchNet.BusListBean.Reminder.class, 7);
        viewTypeMap.put(RecommendBanner.class, 8);
        viewTypeMap.put(TrainTransitItemNewBean.TransRecommendPlanVOHead.class, 9);
        viewTypeMap.put(TrainTransitItemNewBean.TransRecommendItemVO.class, 10);
        viewTypeMap.put(TrainTransitItemNewBean.TransRecommendPlanVOMore.class, 11);
        viewTypeMap.put(TrainStation3VO.class, 13);
        viewTypeMap.put(OthersHeader.class, 14);
        viewTypeMap.put(TransitGuide.class, 15);
        viewTypeMap.put(NoDataItem.class, 16);
        viewTypeMap.put(TrainCrossStationListSuggestResponse.CrossStationSuggest.class, 17);
        viewTypeMap.put(TrainCrossStationListSuggestResponse.CrossStationHead.class, 18);
        viewTypeMap.put(TrainCrossStationListSuggestResponse.CrossStationTail.class, 19);
        viewTypeMap.put(NoTransitDataItem.class, 20);
        viewTypeMap.put(TrainStationToStationBean.TopBanner.class, 21);
        // TrainsBean keeps its own type 22, while a TrainStation3VO built from it is drawn as 13.
        viewTypeMap.put(TrainListItem.TrainsBean.class, 22);
        viewTypeMap.put(FlightRecommendBanner.class, 23);
    }
}
