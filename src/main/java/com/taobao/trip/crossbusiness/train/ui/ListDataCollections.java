/*
 * Keeps the pieces of one train result list (direct trains, top and bottom lists, banners and
 * placeholder items) and assembles them into dataList, a single ordered list of mixed objects.
 * copyFrom takes a shallow snapshot of another instance, the add methods insert into dataList at a
 * given position or append with -1, clear empties everything for reuse, and selectItem marks one
 * train row as selected. dataList is created on the first add, so callers can build on a new or
 * cleared instance in any order. Each public method first offers the call to the static ISurgeon
 * handler and skips its own body if that handler takes it.
 */
package com.taobao.trip.crossbusiness.train.ui;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.train.model.TrainCrossStationListSuggestResponse;
import com.taobao.trip.crossbusiness.train.model.TrainListItem;
import com.taobao.trip.crossbusiness.train.model.flight.FlightRecommendBanner;
import com.taobao.trip.crossbusiness.train.model.stationtostation.NoDataItem;
import com.taobao.trip.crossbusiness.train.model.stationtostation.NoTransitDataItem;
import com.taobao.trip.crossbusiness.train.model.stationtostation.RecommendBanner;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStation3VO;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStationToStationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parts of a train list; dataList is the one mixed sequence the add methods build from
 * the other lists and banners.
 */
public class ListDataCollections {
    /**
     * When InstrumentAPI.support reports a handler for a method's key, that method passes its
     * arguments to this handler and returns without running its own body; each key here belongs to
     * one method of this class.
     */
    private static transient ISurgeon $surgeonFlag;

    public List<TrainStation3VO> trainList;
    public RecommendBanner recommendBanner;
    public NoDataItem noDataItem;
    public TrainCrossStationListSuggestResponse.CrossStationTail crossStationTail;
    public TrainStationToStationBean stationBean;
    public NoTransitDataItem noTransitDataItem;
    public List<Object> topList;
    public List<Object> bottomList;
    public List<Object> dataList;
    public TrainStationToStationBean.TopBanner topBanner;
    public FlightRecommendBanner flightRecommendBanner;
    /**列表中插入车次的位置*/
    public int insertIndex;

    /**
     * Shallow copy: the lists become new ArrayLists holding the same element objects, so later
     * inserts or removals here do not change the source's lists, but changes to the elements (such
     * as selection) are seen by both.
     */
    public void copyFrom(ListDataCollections source){
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, source});
            return;
        }
        stationBean = source.stationBean;
        // A null list in the source leaves this instance's list as it was, so after clear() it
        // stays an empty list rather than becoming null.
        if (source.trainList != null)
            trainList = new ArrayList<TrainStation3VO>(source.trainList);
        if (source.topList != null)
            topList = new ArrayList<Object>(source.topList);
        if (source.bottomList != null)
            bottomList = new ArrayList<Object>(source.bottomList);
        if (source.dataList != null)
            dataList = new ArrayList<Object>(source.dataList);
        // Banners, placeholders and insertIndex are shared by reference, not copied.
        recommendBanner = source.recommendBanner;
        crossStationTail = source.crossStationTail;
        noDataItem = source.noDataItem;
        noTransitDataItem = source.noTransitDataItem;
        topBanner = source.topBanner;
        insertIndex = source.insertIndex;
        flightRecommendBanner = source.flightRecommendBanner;
    }

    /**
     * Accepted positions run from -1 to dataList.size(), and -1 means append; e.g. with 3 items,
     * index 3 appends, -1 also appends, and 4 or -2 adds nothing without any error. A null list
     * also adds nothing.
     */
    public void addStations(int index, List<TrainStation3VO> newItems) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, index, newItems});
            return;
        }
        // Created lazily so adds work on a fresh instance or after copying a source with no
        // dataList.
        if (dataList == null) dataList = new ArrayList<Object>();
        if (index >= -1 && index <= dataList.size()) {
            if (index == -1) index = dataList.size();
            if (newItems != null) {
                dataList.addAll(index, newItems);
            }
        }
    }

    /**
     * Same position rule as addStations, for TrainsBean rows.
     */
    public void addTrains(int index, List<TrainListItem.TrainsBean> newItems) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, index, newItems});
            return;
        }
        if (dataList == null) dataList = new ArrayList<Object>();
        if (index >= -1 && index <= dataList.size()) {
            if (index == -1) index = dataList.size();
            if (newItems != null) {
                dataList.addAll(index, newItems);
            }
        }
    }

    /**
     * A null item is skipped, so callers may pass optional banners without checking them first; an
     * out-of-range index is ignored as in addStations.
     */
    public void addItem(int index, Object newItem) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, index, newItem});
            return;
        }
        if (dataList == null) dataList = new ArrayList<Object>();
        if (index >= -1 && index <= dataList.size()) {
            if (index == -1) index = dataList.size();
            if (newItem != null) {
                dataList.add(index, newItem);
            }
        }
    }

    /**
     * Same position rule as addStations; a null list adds nothing.
     */
    public void addItems(int index, List<Object> newItems) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, index, newItems});
            return;
        }
        if (dataList == null) dataList = new ArrayList<Object>();
        if (index >= -1 && index <= dataList.size()) {
            if (index == -1) index = dataList.size();
            if (newItems != null) {
                dataList.addAll(index, newItems);
            }
        }
    }

    /**
     * Banner fields are set to null, but stationBean, topBanner and insertIndex keep their values;
     * lists are emptied in place, so they stay non-null if they existed, and copies made by
     * copyFrom are not shared with the source.
     */
    public void clear() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        recommendBanner = null;
        noDataItem = null;
        crossStationTail = null;
        noTransitDataItem = null;
        flightRecommendBanner = null;
        if (trainList != null)
            trainList.clear();
        if (topList != null)
            topList.clear();
        if (bottomList != null)
            bottomList.clear();
        if (dataList != null)
            dataList.clear();
    }

    /**
     * Selects only the row identical (==) to value and deselects every other train row of either
     * type; other items are untouched. A null value or dataList leaves the old selection as it is.
     */
    public void selectItem(Object value) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, value});
            return;
        }
        if (dataList == null || value == null) {
            return;
        }
        for (Object item : dataList) {
            if (item instanceof TrainStation3VO) {
                TrainStation3VO trainItem = (TrainStation3VO) item;
                trainItem.setSelected(trainItem == value);
            } else if (item instanceof TrainListItem.TrainsBean) {
                TrainListItem.TrainsBean trainItem = (TrainListItem.TrainsBean) item;
                trainItem.setSelected(trainItem == value);
            }
        }
    }
}
