/*
 * Builds a display list from another ListDataCollections by copying its parts and then laying them
 * out in dataList, optionally filtering and sorting the train lists first. applyFilter is the
 * entry point: it clears this instance, copies the source, and takes one of three layouts (no
 * direct trains, default filter and sort, or filtered or sorted), each placing banners,
 * placeholders and the top and bottom lists by a fixed sequence of inserts at index 0 and appends
 * at -1. The private helpers test list sizes, remove rows that match the filter tests and find
 * where the recommendation banner goes.
 */
package com.taobao.trip.crossbusiness.train.ui;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.train.model.TrainCrossStationListSuggestResponse;
import com.taobao.trip.crossbusiness.train.model.TrainTransitItemNewBean;
import com.taobao.trip.crossbusiness.train.model.stationtostation.NoDataItem;
import com.taobao.trip.crossbusiness.train.model.stationtostation.OthersHeader;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStation3VO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiftableListDataCollections extends ListDataCollections {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Recreated on every applyFilter call; its isDefaultFilter and isDefaultSort answers choose
     * the layout branch.
     */
    private TrainListFilter.FilterParamsTransformSet filterParams;

    public void applyFilter(TrainListFilter.IFilter filter, ListDataCollections source) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, null, source});
            return;
        }
        // clear() empties this instance's lists in place and copyFrom then replaces them with
        // copies of the source's non-null lists, so a list here is null only if both this instance
        // and the source had none; the null checks below depend on that.
        clear();
        // No direct train: because each later insert at 0 lands ahead of earlier ones, the result
        // runs noDataItem, flightRecommendBanner, recommendBanner, the copied source dataList,
        // bottomList, crossStationTail, topList, noTransitDataItem, with null items skipped.
        if (!hasItemAt(source.trainList, 0)) {
            copyFrom(source);
            addItem(0, null);
            addItems(-1, bottomList);
            addItem(-1, crossStationTail);//跨站换乘尾部的提示
            addItems(-1, topList);
            if (bottomList != null) {
                addItem(-1, noTransitDataItem);
            }
            addItem(0, recommendBanner);//头插推荐
            addItem(0, flightRecommendBanner);//头插航班推荐
            if (noDataItem != null) {
                // allEmpty is true only when both lists are null here, not when they are merely
                // empty.
                noDataItem.setAllEmpty(bottomList == null && topList == null);
                addItem(0, noDataItem);//头插没有符合条件车次的提示
            }
            return;
        }

        copyFrom(source);

        filterParams = new TrainListFilter.FilterParamsTransformSet();
        if (filterParams.isDefaultFilter() && filterParams.isDefaultSort()) {
            // noDataItem goes in first and the trains are then inserted at 0 ahead of it, so the
            // trains start at dataList index 0 and a position counted within trainList by
            // findTrainIndex points at the matching row.
            addItem(0, noDataItem);//头插没有符合条件车次的提示
            addStations(0, trainList);//头插车次直达
            addItems(-1, bottomList);
            addItem(-1, crossStationTail);//跨站换乘尾部的提示
            addItems(-1, topList);
            addItem(-1, noTransitDataItem);//放到尾部
            // A -2 from findTrainIndex is outside addItem's accepted range, so the banner is then
            // left out.
            addItem(findTrainIndex(trainList), recommendBanner);//穿插推荐
            // topBanner and flightRecommendBanner are inserted at 0 after the recommendation
            // banner, so they end up first, the flight banner on top, without shifting the
            // position computed above.
            addItem(0, topBanner);
            addItem(0, null);
            addItem(0, flightRecommendBanner);//头插航班推荐
        } else {
            //仅由热修复分发提供
            List filterOut = null;
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                filterOut = (List) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            }
            if (!filterParams.isDefaultFilter()) {//非默认筛选，过滤车次
                filterList(bottomList);
                filterList(topList);
                filterList(trainList);
                filterList(filterOut);
            }
            if (!filterParams.isDefaultSort()) {//非默认排序，排序车次
                TrainListFilter.TrainSort.TrainSortCompartor comparator = new TrainListFilter.TrainSort.TrainSortCompartor(null);
                // trainList is sorted only when it has at least one row; the other lists only when
                // they are non-null.
                if (hasItemAt(trainList, 0))
                    Collections.sort(trainList, comparator);
                if (filterOut != null)
                    Collections.sort(filterOut, comparator);
                if (topList != null)
                    Collections.sort(topList, comparator);
                if (bottomList != null)
                    Collections.sort(bottomList, comparator);
            }
            addItem(0, null);
            // Local variable that hides the noDataItem field: the source's placeholder is not
            // shown in this branch, and only this newly created one can be flagged all-empty
            // below.
            NoDataItem noDataItem = null;
            if (!hasItemAt(trainList, 0)) {
                // Placeholder with a fixed message standing in for the missing direct trains; an
                // insertIndex outside -1..dataList.size() drops it, just as it drops the trains on
                // the other path.
                noDataItem = new NoDataItem("\u65e0\u76f4\u8fbe\u8f66\u6b21");
                addItem(insertIndex, noDataItem);
            } else {
                addStations(insertIndex, trainList);//插入车次
            }
            if (recommendBanner != null) {
                // The position is counted within trainList but applied to dataList unchanged; -2
                // means no place was found, so the banner is skipped.
                int position = findTrainIndex(trainList);
                if (position > -2) {
                    addItem(position, recommendBanner);
                }
            }
            if (filterOut != null && filterOut.size() != 0) {
                //仅由热修复分发提供
                OthersHeader header = null;
                if (InstrumentAPI.support($surgeonFlag, "8")) {
                    header = (OthersHeader) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, filterOut});
                }
                // A null header is skipped by addItem, leaving the filtered-out rows appended
                // without one.
                addItem(-1, header);//尾部
                addStations(-1, filterOut);
            }
            // hasItemAt(list, n) means size > n, so bottomList needs at least two rows and topList
            // at least three to be shown; with one bottom row, for example, neither that row nor
            // crossStationTail is added.
            if (hasItemAt(bottomList, 1)) {
                addItems(-1, bottomList);
                addItem(-1, crossStationTail);//跨站换乘尾部的提示
            }
            // noTransitDataItem is appended only when topList is not shown but some train, direct
            // or filtered out, is.
            if (hasItemAt(topList, 2)) addItems(-1, topList);
            else if (hasItemAt(trainList, 0) || hasItemAt(filterOut, 0))
                if (noTransitDataItem != null)
                    addItem(-1, noTransitDataItem);//放到尾部

            if (flightRecommendBanner != null) {
                addItem(0, flightRecommendBanner);//头插航班推荐
            }
            // When none of the lists is shown, the placeholder created above is flagged all-empty;
            // the condition repeats the visibility checks used above.
            if (!(hasItemAt(bottomList, 1) || hasItemAt(topList, 2) || hasItemAt(trainList, 0) || hasItemAt(filterOut, 0)) && noDataItem != null) {
                noDataItem.setAllEmpty(true);
            }

            addItem(0, topBanner);
        }
    }


    /**
     * True when items is non-null and has an element at index; e.g. a list of size 2 gives true
     * for 1 and false for 2.
     */
    private boolean hasItemAt(List items, int index) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, items, index})).booleanValue();
        }
        return items != null && items.size() > index;
    }

    private boolean matchesTrainType(TrainListFilter.TrainType[] trainTypes, int grade) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, trainTypes, Integer.valueOf(grade)})).booleanValue();
        }
        return false;
    }

    private boolean matchesRouteCode(TrainListFilter.TrainType[] trainTypes, String routeCode) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, null, routeCode})).booleanValue();
        }
        return false;
    }

    private boolean matchesTime(String depTime, String arrTime) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, depTime, arrTime})).booleanValue();
        }
        return matchesTimeSlot(null, depTime) || matchesTimeSlot(null, arrTime);
    }

    private boolean matchesTimeSlot(TrainListFilter.TrainTimeType[] timeTypes, String time) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, null, time})).booleanValue();
        }
        return false;
    }

    /**
     * Matches are gathered in a separate list and removed after the loop, because removing during
     * a for-each would throw ConcurrentModificationException. Only the three row types below are
     * tested, and any other object stays; a row matching both tests is added twice, which
     * removeAll handles.
     */
    private void filterList(List sources) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, sources});
            return;
        }
        if (sources == null) return;
        List toRemove = new ArrayList();
        for (Object s : sources) {
            if (s instanceof TrainStation3VO) {
                TrainStation3VO o = (TrainStation3VO) s;
                if (matchesTrainType(null, o.getTrainType())) {
                    //加入待删除列表
                    toRemove.add(o);
                }
                if (matchesTime(o.getDepTime(), o.getArrTime())) {
                    //加入待删除列表
                    toRemove.add(o);
                }
            }else if (s instanceof TrainTransitItemNewBean.TransRecommendItemVO) {
                TrainTransitItemNewBean.TransRecommendItemVO o = (TrainTransitItemNewBean.TransRecommendItemVO) s;
                // A transit row is removed by route code only if its first leg matches and its
                // second leg matches or is missing.
                if (matchesRouteCode(null, o.getFirstRouteCode()) && (matchesRouteCode(null, o.getSecondRouteCode()) || o.getSecondRouteCode() == null)) {
                    //加入待删除列表
                    toRemove.add(o);
                }
                if (matchesTime(o.getDepTime(), o.getArrTime())) {
                    //加入待删除列表
                    toRemove.add(o);
                }
            } else if (s instanceof TrainCrossStationListSuggestResponse.CrossStationSuggest) {
                TrainCrossStationListSuggestResponse.CrossStationSuggest o = (TrainCrossStationListSuggestResponse.CrossStationSuggest) s;
                if (matchesTrainType(null, o.trainType)) {
                    //加入待删除列表
                    toRemove.add(o);
                }
                if (matchesTime(o.startStationTime, o.endStationTime)) {
                    //加入待删除列表
                    toRemove.add(o);
                }
            }
        }
        sources.removeAll(toRemove);
    }

    /**
     * Returns a position relative to matchItems for the recommendation banner, or -2 when there is
     * no banner, its train number is empty, or no train carries that number. An empty or null list
     * gives 1.
     */
    private int findTrainIndex(List<TrainStation3VO> matchItems) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, matchItems})).intValue();
        }
        if (recommendBanner == null) return -2;
        if (matchItems == null || matchItems.size() <= 0) return 1;//匹配车次为空，插头部
        String trainNo = recommendBanner.getTrainNo();
        if (TextUtils.isEmpty(trainNo)) return -2;
        for (int i = 0; i < matchItems.size(); i++) {
            if (trainNo.equals(matchItems.get(i).getTrainNo())) {
                // The banner goes after the matched train, except after the last of several, where
                // it goes before it: with 3 trains, a match at 0 gives 1 and a match at 2 gives 2;
                // a single train matched at 0 gives 1.
                return (matchItems.size() == 1 || matchItems.size() - 1 != i) ? i + 1 : i;
            }
        }
        return -2;
    }
}
