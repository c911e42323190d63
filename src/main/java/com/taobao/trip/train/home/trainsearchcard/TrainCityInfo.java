/*
 * Holds one station or area and keeps a map, keyed by the location text the user sees, from that
 * text to its TrainCityInfo. Static helpers fill the map from defaults, city-picker results,
 * search bundles, OD data and stored history. They turn a map entry into dep* or arr* Bundle
 * extras. They also persist up to four recent departure/arrival pairs in Preferences as a
 * comma-joined "dep---arr" string, plus a JSON object that maps each location text to its
 * serialized city info. Callers should fill the map before saveSearchHistory so that the city info
 * is written along with the pairs.
 */
package com.taobao.trip.train.home.trainsearchcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomeTrafficODNet;
import com.taobao.trip.train.utils.Preferences;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainCityInfo implements Serializable {
    public String stationName;
    public String stationCode;
    public String areaCode;
    public String areaName;
    /**
     * Written as-is into depType/arrType unless bizType equals "bus" (ignoring case), which forces
     * "1".
     */
    public String type;
    public String bizType;

    public static final String SEARCH_LATELY_CITY = "train_search_city";

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Clears both stored strings; getSearchHistory then returns an empty list because it skips
     * empty data.
     */
    public static void clearHistory() {
        Preferences.getInstance(StaticContext.context()).setSearchHistory("");
        Preferences.getInstance(StaticContext.context()).setCityInfoMapHistory("");
    }

    /**
     * If arrLocation is a key of the map, its entry writes full arrival details; otherwise only
     * the raw text is stored, with arrType "0". Either way searchShowArrLocation keeps the text as
     * typed. A null bundle is replaced, and empty text returns the bundle unchanged.
     */
    public static Bundle getArrCityInfo(Bundle bundle, String arrLocation, Map<String, TrainCityInfo> searchStationCityMap) {
        if(bundle == null) {
            bundle = new Bundle();
        }
        if(TextUtils.isEmpty(arrLocation)) {
            return bundle;
        }
        if(searchStationCityMap != null && searchStationCityMap.containsKey(arrLocation)) {
            TrainCityInfo trainCityInfo = searchStationCityMap.get(arrLocation);
            bundle = trainCityInfo.getArrCityInfo(bundle);
        } else {
            bundle.putString("arrType", "0");
            bundle.putString("arrCity", arrLocation);
        }
        bundle.putString("searchShowArrLocation", arrLocation);
        return bundle;
    }

    /**
     * Writes arrival fields into the given or a new bundle and returns it; keys that already exist
     * are overwritten.
     */
    public Bundle getArrCityInfo(Bundle bundle) {
        if(bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("arrCity", stationName);
        bundle.putString("arrLocationCode", stationCode);
        bundle.putString("arrAreaName", areaName);
        bundle.putString("arrAreaCode", areaCode);
        if("bus".equalsIgnoreCase(bizType)) {
            bundle.putString("arrType", "1");
        } else {
            bundle.putString("arrType", type);
        }
        return bundle;
    }

    /**
     * Mirrors the arrival version for departure keys, with depType "0" when the text is not in the
     * map.
     */
    public static Bundle getDepCityInfo(Bundle bundle, String depLocation, Map<String, TrainCityInfo> searchStationCityMap) {
        if(bundle == null) {
            bundle = new Bundle();
        }
        if(TextUtils.isEmpty(depLocation)) {
            return bundle;
        }
        if(searchStationCityMap != null && searchStationCityMap.containsKey(depLocation)) {
            TrainCityInfo trainCityInfo = searchStationCityMap.get(depLocation);
            bundle = trainCityInfo.getDepCityInfo(bundle);
        } else {
            bundle.putString("depCity", depLocation);
            bundle.putString("depType", "0");
        }
        bundle.putString("searchShowDepLocation", depLocation);
        return bundle;
    }

    public Bundle getDepCityInfo(Bundle bundle) {
        if(bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("depCity", stationName);
        bundle.putString("depLocationCode", stationCode);
        bundle.putString("depAreaName", areaName);
        bundle.putString("depAreaCode", areaCode);
        if("bus".equalsIgnoreCase(bizType)) {
            bundle.putString("depType", "1");
        } else {
            bundle.putString("depType", type);
        }
        return bundle;
    }

    /**
     * Returns the newest search first. The stored string lists pairs from oldest to newest, and
     * the loop reverses it. Only the first, newest entry gets arrInfo, which is rebuilt from the
     * stored city map. Entries that do not parse are dropped.
     */
    public static List<TrainSearchHistory> getSearchHistory() {
        List<TrainSearchHistory> historyList = new ArrayList<TrainSearchHistory>();
        String historyData = Preferences.getInstance(StaticContext.context()).getSearchHistory();
        if( ! "".equals( historyData )) {
            // "A---B,C---D," splits into two items, because trailing empty strings are discarded,
            // so the result is [C---D, A---B]; a single saved pair goes through the short branch.
            String []history = historyData.split(",");
            if(history.length < 2) {
                String lastHistory = history[0];
                new HashMap<String, String>().put(SEARCH_LATELY_CITY, lastHistory);
                TrainSearchHistory searchHistory = TrainSearchHistory.getInstance(lastHistory);
                if(searchHistory != null) {
                    historyList.add(searchHistory);
                    lastHistory = Preferences.getInstance(StaticContext.context()).getCityInfoMapHistory();
                    if (!TextUtils.isEmpty(lastHistory)) {

                        setAreaCodeToList(historyList, lastHistory);
                    }
                }
            } else {
                for(int i = history.length-1; i>-1; --i) {
                    TrainSearchHistory searchHistory = TrainSearchHistory.getInstance(history[i]);
                    if(searchHistory != null) {
                        historyList.add(searchHistory);
                    }
                }
                String strCityMap = Preferences.getInstance(StaticContext.context()).getCityInfoMapHistory();

                if(!TextUtils.isEmpty(strCityMap)) {
                    setAreaCodeToList(historyList, strCityMap);
                }
            }
        }
        return historyList;
    }
    /**
     * Seeds the two municipality names as keys, each with an entry whose stationName is the
     * shorter station name and whose type is "2". Existing entries under those keys are replaced.
     */
    public static void initDefaultInfo(Map<String, TrainCityInfo> searchStationCityMap) {
        if(searchStationCityMap == null) {
            return;
        }
        TrainCityInfo cityInfo = new TrainCityInfo();
        cityInfo.stationName = "上海";
        cityInfo.stationCode = "SHH";
        cityInfo.areaCode = "310100";
        cityInfo.areaName = "上海市";
        cityInfo.type = "2";
        searchStationCityMap.put("上海市", cityInfo);

        TrainCityInfo cityInfo1 = new TrainCityInfo();
        cityInfo1.stationName = "北京";
        cityInfo1.stationCode = "BJP";
        cityInfo1.areaCode = "110100";
        cityInfo1.areaName = "北京市";
        cityInfo1.type = "2";
        searchStationCityMap.put("北京市", cityInfo1);
    }

    /**
     * Upper bound on stored pairs; the oldest ones are removed first.
     */
    private static final int sMaxSearchHistoryCount = 4;
    /**
     * Rebuilds the list in stored order (oldest first), drops any earlier copy of the current
     * pair, appends the pair as newest and trims from the front. With stored "A---B,C---D," and a
     * new search A---B, the result is "C---D,A---B,".
     */
    public static void saveSearchHistory(String depLocation, String arrLocation, Map<String, TrainCityInfo> searchStationCityMap) {
        if (TextUtils.isEmpty(depLocation) || TextUtils.isEmpty(arrLocation)) {
            return;
        }

        TrainSearchHistory currentSearchHistory = new TrainSearchHistory(depLocation, arrLocation);
        // searchStationCityMap must be non-null here, because get is called on it without a check.
        TrainCityInfo arrCityInfo = searchStationCityMap.get(arrLocation);
        if(arrCityInfo != null) {
            currentSearchHistory.setArrCode(arrCityInfo);
        }

        List<TrainSearchHistory> oldHistoryList = getSearchHistory();
        List<TrainSearchHistory> newHistoryList = new ArrayList<TrainSearchHistory>();

        if(CollectionUtils.isNotEmpty(oldHistoryList)) {
            // Walking the newest-first list backwards restores oldest-first order. The duplicate
            // test compares "dep---arr" strings ignoring case.
            for (int i = oldHistoryList.size()-1; i > -1; --i) {
                TrainSearchHistory history = oldHistoryList.get(i);
                if (history != null && history.toString().equalsIgnoreCase(currentSearchHistory.toString())) {
                    continue;
                }
                newHistoryList.add(history);
            }
            newHistoryList.add(currentSearchHistory);
            // With five entries, size-4 gives one pass, which removes index 0, the oldest pair.
            int size = newHistoryList.size();
            if(size > sMaxSearchHistoryCount) {
                for(int i = size-sMaxSearchHistoryCount; i>0; --i) {
                    newHistoryList.remove(0);
                }
            }
        } else {
            newHistoryList.add(currentSearchHistory);
        }

        // The city map is rebuilt only from locations in the kept pairs, so the info of a dropped
        // pair is not stored. Each pair is followed by a comma, which gives the trailing
        // separator.
        JSONObject historyObj = new JSONObject();
        StringBuilder builder = new StringBuilder();
        for(TrainSearchHistory history : newHistoryList) {
            updateCityMapObject(historyObj, history.depLocation, searchStationCityMap);
            updateCityMapObject(historyObj, history.arrLocation, searchStationCityMap);
            builder.append(history.toString());
            builder.append(",");
        }

        Preferences.getInstance(StaticContext.context()).setSearchHistory(builder.toString());
        Preferences.getInstance(StaticContext.context()).setCityInfoMapHistory(historyObj.toJSONString());
    }

    /**
     * Sets arrInfo on the first list element only, with the stored areaCode and areaName set to
     * the arrival text. It returns true only when that happens; the callers here ignore the
     * result. An empty list or JSON that does not parse returns false.
     */
    private static boolean setAreaCodeToList(List<TrainSearchHistory> trainSearchHistoryList, String areaCodeListStr) {

        if(trainSearchHistoryList.size() <= 0) {
            return false;
        }

        JSONObject objArea = null;
        try {
            objArea = JSON.parseObject(areaCodeListStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(objArea == null) {
            return false;
        } else {
            if (objArea.containsKey(trainSearchHistoryList.get(0).arrLocation)) {
                JSONObject tmpObj = objArea.getJSONObject(trainSearchHistoryList.get(0).arrLocation);
                if (tmpObj != null && tmpObj.containsKey("areaCode")) {
                    String areaCode = tmpObj.getString("areaCode");

                    trainSearchHistoryList.get(0).arrInfo = new TrainCityInfo();
                    trainSearchHistoryList.get(0).arrInfo.areaCode = areaCode;
                    trainSearchHistoryList.get(0).arrInfo.areaName = trainSearchHistoryList.get(0).arrLocation;

                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Stores the entry as a JSON string value, not a nested object, which is why
     * updateMapFromHistory reads each value with getString before parsing it. Keys that are
     * missing or map to null are skipped.
     */
    private static void updateCityMapObject(JSONObject cityMapObject, String keyStr, Map<String, TrainCityInfo> searchStationCityMap) {
        if(searchStationCityMap == null) {
            return;
        }
        if (TextUtils.isEmpty(keyStr)) {
            return;
        }
        if (searchStationCityMap.containsKey(keyStr)) {
            TrainCityInfo cityInfo = searchStationCityMap.get(keyStr);
            if (cityInfo != null) {
                cityMapObject.put(keyStr, JSON.toJSONString(cityInfo));
            }
        }
    }

    /**
     * <br><b>功能描述:</b>更新从城市选择页返回的城市对应关系
     **/
    public static void updateMapFromCityPicker(Map<String, TrainCityInfo> searchStationCityMap, Intent data) {
        if(searchStationCityMap == null) {
            return;
        }
        // The map key is always the picker's station_name, even when the parsed info has a
        // different stationName.
        if(data != null) {
            Bundle bundle = data.getExtras();
            if(bundle != null
                    && bundle.containsKey("station_name")
                    && !TextUtils.isEmpty(bundle.getString("station_name"))) {
                String stationName = bundle.getString("station_name");
                TrainCityInfo info = null;
                try {
                    // trans_data may be a JSON string or a HashMap. A string with no stationName
                    // borrows areaName, and if both are empty it is discarded.
                    if (bundle.containsKey("trans_data")) {
                        if(bundle.get("trans_data") instanceof String
                                && !TextUtils.isEmpty(bundle.getString("trans_data"))) {
                            String data2 = bundle.getString("trans_data");
                            info = JSON.parseObject(data2, TrainCityInfo.class);
                            if (info != null && TextUtils.isEmpty(info.stationName)) {
                                // 这里添加站点名称
                                if (!TextUtils.isEmpty(info.areaName)) {
                                    info.stationName = info.areaName;
                                } else {
                                    info = null;
                                }
                            }
                        }
                        // Checked after the string case, so a HashMap that has a stationName
                        // replaces whatever was parsed before.
                        if(bundle.get("trans_data") instanceof HashMap) {
                            HashMap<String, String> hashMap = (HashMap<String, String>) bundle.get("trans_data");

                            if(hashMap.containsKey("stationName")
                                    && !TextUtils.isEmpty(hashMap.get("stationName"))) {
                                info = new TrainCityInfo();
                                info.stationName = hashMap.get("stationName");
                                info.stationCode = hashMap.get("stationCode");
                                info.areaCode = hashMap.get("areaCode");
                                info.areaName = hashMap.get("areaName");
                                info.type = hashMap.get("type");
                                info.bizType = hashMap.get("bizType");
                            }
                        }
                    }
                } catch (Throwable e) {
                    info = null;
                }
                // The fallback holds only stationName, so getDepCityInfo/getArrCityInfo write null
                // codes for it.
                if (info == null) {
                    info = new TrainCityInfo();
                    info.stationName = stationName;
                }
                searchStationCityMap.put(stationName, info);
            }
        }
    }

    /**
     * <br><b>功能描述:</b>更新从缓存里取出来的城市对应关系
     **/
    public static void updateMapFromHistory(Map<String, TrainCityInfo> map) {
        if (map == null) {
            return;
        }

        // Fills in stored entries without replacing keys already in the map, so fresher data from
        // the picker, search or OD sources wins. Parse failures are logged and leave the map
        // partly filled.
        String strHistory = Preferences.getInstance(StaticContext.context()).getCityInfoMapHistory();
        try {
            JSONObject objHistory = JSON.parseObject(strHistory);
            if (objHistory != null) {
                for (String strKey : objHistory.keySet()) {
                    if(TextUtils.isEmpty(strKey) || TextUtils.isEmpty(objHistory.getString(strKey))) {
                        continue;
                    }
                    String strValue = objHistory.getString(strKey);
                    TrainCityInfo info = JSON.parseObject(strValue, TrainCityInfo.class);
                    if (info != null) {
                        if (!map.containsKey(strKey)) {
                            map.put(strKey, info);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("TrainCityInfo", "updateMapFromHistory error:" + e.getMessage());
        }
    }

    /**
     * <br><b>功能描述:</b>更新从search model里返回的城市对应关系
     **/
    public static void updateMapFromSearch(Map<String, TrainCityInfo> searchStationCityMap, Bundle bundle) {
        if(searchStationCityMap == null) {
            return;
        }
        if (bundle != null) {
            TrainCityInfo info = null;
            // The snake_case key supplies the map key, and the camelCase keys supply details; if
            // arrStationName is missing, only the name is kept.
            if(bundle.containsKey("arr_station_name")
                    && !TextUtils.isEmpty(bundle.getString("arr_station_name"))) {
                String stationName = bundle.getString("arr_station_name");
                try {
                    if (bundle.containsKey("arrStationName")
                            && !TextUtils.isEmpty(bundle.getString("arrStationName"))) {
                        info = new TrainCityInfo();
                        info.stationName = bundle.getString("arrStationName");
                        info.stationCode = bundle.getString("arrStationCode");
                        info.areaCode = bundle.getString("arrAreaCode");
                        info.areaName = bundle.getString("arrAreaName");
                        info.type = bundle.getString("arrType");
                        info.bizType = bundle.getString("arrBizType");
                    }
                } catch (Throwable e) {
                    info = null;
                }
                if (info == null) {
                    info = new TrainCityInfo();
                    info.stationName = stationName;
                }
                searchStationCityMap.put(stationName, info);
            }

            // Reset so that the departure part cannot reuse the arrival entry.
            info = null;
            if (bundle.containsKey("dep_station_name")
                    && !TextUtils.isEmpty(bundle.getString("dep_station_name"))) {
                String stationName = bundle.getString("dep_station_name");
                try {
                    if (bundle.containsKey("depStationName")
                            && !TextUtils.isEmpty(bundle.getString("depStationName"))) {
                        info = new TrainCityInfo();
                        info.stationName = bundle.getString("depStationName");
                        info.stationCode = bundle.getString("depStationCode");
                        info.areaCode = bundle.getString("depAreaCode");
                        info.areaName = bundle.getString("depAreaName");
                        info.type = bundle.getString("depType");
                        info.bizType = bundle.getString("depBizType");
                    }
                } catch (Throwable e) {
                    info = null;
                }
                if (info == null) {
                    info = new TrainCityInfo();
                    info.stationName = stationName;
                }
                searchStationCityMap.put(stationName, info);
            }
        }
    }

    /**
     * <br><b>功能描述:</b>更新从OD数据过来的城市对应关系
     **/
    public static void updateMapFromOdData(Map<String, TrainCityInfo> searchStationCityMap, ZenvelixTrainHomeTrafficODNet.TrafficODBean bean) {
        // Each side is stored only when both its name and its data are present; when both names
        // are equal, the arrival data is written last and wins.
        if(searchStationCityMap == null) {
            return;
        }
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getDepName()) && bean.depData != null) {
                searchStationCityMap.put(bean.getDepName(), bean.depData);
            }
            if (!TextUtils.isEmpty(bean.getArrName()) && bean.arrData != null) {
                searchStationCityMap.put(bean.getArrName(), bean.arrData);
            }
        }
    }

    /**
     * One stored search pair. arrInfo is filled only by setArrCode or, for the newest entry on
     * reload, by setAreaCodeToList.
     */
    public static class TrainSearchHistory implements Serializable{
        public String depLocation;
        public String arrLocation;
        public TrainCityInfo arrInfo;

        public TrainSearchHistory(String dep, String arr){
            depLocation = dep;
            arrLocation = arr;
        }
        
        public void setArrCode(TrainCityInfo info) {
            this.arrInfo = info;
        }

        /**
         * Parses "dep---arr"; text without the separator yields null, and parts after the second
         * are ignored.
         */
        public static TrainSearchHistory getInstance(String src) {
            if(TextUtils.isEmpty(src)) {
                return null;
            }
            String[] subStr = src.split("---");
            if(subStr.length > 1) {
                return new TrainSearchHistory(subStr[0], subStr[1]);
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            // An empty result means that a pair with a missing side adds only a lone comma to the
            // stored string, and that such pairs match each other in the duplicate test.
            if(TextUtils.isEmpty(depLocation)
                    || TextUtils.isEmpty(arrLocation)) {
                return "";
            }
            return depLocation + "---" + arrLocation;
        }
    }

}
