/*
 * Compares the markers wanted on the map with those already shown, matched by getKey, and returns
 * which to add and which to remove. Shown markers are indexed by key. Each wanted marker either
 * removes its entry from that index or goes to ADD, and whatever is left in the index goes to DEL.
 * For shown {A, B} and wanted [B, C], the result is ADD [C] and DEL [A].
 */
package com.taobao.trip.commonbusiness.commonmap.utils;

import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 计算并返回地图点的差集
 */
public class MapDataDiffUtils {
    public final static String TAG = "MapDataDiffUtils";

    public final static String LIST_ADD = "ADD";
    public final static String LIST_DEL = "DEL";

    /**
     * 获取增加、删除的集合列表
     *
     * @param markersForUpdate 覆盖物列表
     * @param markersForShow   展示的覆盖物
     * @return key=[ADD, DEL]   ADD=新增集合列表  DEL=删除集合列表
     */
    public static Map<String, List<MarkerData>> getDiffMarkerList(List<MarkerData> markersForUpdate, Set<MarkerData> markersForShow) {
        Map<String, List<MarkerData>> resultMap = new HashMap<>();
        List<MarkerData> addList = new ArrayList<>();
        List<MarkerData> delList = new ArrayList<>();

        //复制展示的集合   复制前先建立索引
        Map<String, MarkerData> showMarkerMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(markersForShow)) {
            for (MarkerData markerData : markersForShow) {
                // Markers without a position are ignored on both sides. When two shown markers
                // share a key, only the one put last is kept and can reach DEL.
                if (markerData.getLatLng() != null) {
                    showMarkerMap.put(markerData.getKey(), markerData);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(markersForUpdate)) {
            for (MarkerData markerData : markersForUpdate) {
                if (markerData.getLatLng() == null) {
                    continue;
                }

                final String markerId = markerData.getKey();
                // Once the key is removed, a second wanted marker with the same key no longer
                // matches and is added.
                if (showMarkerMap.containsKey(markerId)) {
                    //已展示的，进行去除
                    showMarkerMap.remove(markerId);
                    continue;
                }

                //需要新增的
                addList.add(markerData);
            }
            // A key exists only when its list is non-empty, so resultMap.get returns null for an
            // empty side.
            if (CollectionUtils.isNotEmpty(addList)) {
                resultMap.put(LIST_ADD, addList);
            }
        }

        // 需要删除的
        if (!showMarkerMap.isEmpty()) {
            // DEL follows HashMap iteration order, not the order of markersForShow.
            Set<String> keySet = showMarkerMap.keySet();
            for (String key : keySet) {
                delList.add(showMarkerMap.get(key));
            }
            if (CollectionUtils.isNotEmpty(delList)) {
                resultMap.put(LIST_DEL, delList);
            }
        }
        return resultMap;
    }
}
