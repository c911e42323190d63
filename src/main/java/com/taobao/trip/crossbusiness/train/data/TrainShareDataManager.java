/*
 * Keeps train search state in one private SharedPreferences file behind a lazily created
 * singleton: a short history of departure and arrival pairs, city details keyed by location name,
 * a search date with its lunar label, and a student flag. Reads rebuild the history newest first
 * from a comma-joined string and look up city details in a JSON map. saveLocation rewrites both
 * stores together, so the map only covers locations still in the history. getSearchDateInfo picks
 * between the stored date, the caller's date and tomorrow, then attaches a lunar label that is
 * either stored or computed from the calendar config loaded in the constructor. Apart from the
 * student flag methods, each public method also uploads a click event carrying its values through
 * trackEvent.
 */
package com.taobao.trip.crossbusiness.train.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.calendar.utils.CalendarUtils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.train.home.trainsearchcard.TrainCityInfo;
import com.taobao.trip.train.home.trainsearchcard.TrainCityInfo.TrainSearchHistory;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mtopsdk.mtop.global.SDKUtils;

public class TrainShareDataManager {

    /**
     * Created on the first getInstance call; the Context passed on any later call is ignored.
     */
    private static TrainShareDataManager instance;
    private final SharedPreferences prefs;
    /**
     * One editor is shared by every writer, and each put is followed by commit(), so a value is
     * written synchronously before the saving method returns.
     */
    private final SharedPreferences.Editor prefsEditor;
    /**
     * Stays null when the config string is empty or fails to parse, and getSearchDateInfo then
     * skips computing lunar labels.
     */
    private JSONObject lunarConfig;
    private TrainShareDataManager(Context context) {
        // Lunar calendar labels keyed by yyyyMMdd, with a built-in fallback
        try {
            String config = UniApi.a().f("home_calendar_config", "home_calendar", "{\"20221223\":\"\u814a\u6708\u521d\u4e00\",\"20221224\":\"\u814a\u6708\u521d\u4e8c\",\"20221225\":\"\u814a\u6708\u521d\u4e09\",\"20221226\":\"\u814a\u6708\u521d\u56db\",\"20221227\":\"\u814a\u6708\u521d\u4e94\",\"20221228\":\"\u814a\u6708\u521d\u516d\",\"20221229\":\"\u814a\u6708\u521d\u4e03\",\"20221230\":\"\u814a\u6708\u521d\u516b\",\"20221231\":\"\u814a\u6708\u521d\u4e5d\",\"20230101\":\"\u814a\u6708\u521d\u5341\",\"20230102\":\"\u814a\u6708\u5341\u4e00\",\"20230103\":\"\u814a\u6708\u5341\u4e8c\",\"20230104\":\"\u814a\u6708\u5341\u4e09\",\"20230105\":\"\u814a\u6708\u5341\u56db\",\"20230106\":\"\u814a\u6708\u5341\u4e94\",\"20230107\":\"\u814a\u6708\u5341\u516d\",\"20230108\":\"\u814a\u6708\u5341\u4e03\",\"20230109\":\"\u814a\u6708\u5341\u516b\",\"20230110\":\"\u814a\u6708\u5341\u4e5d\",\"20230111\":\"\u814a\u6708\u4e8c\u5341\",\"20230112\":\"\u814a\u6708\u5eff\u4e00\",\"20230113\":\"\u814a\u6708\u5eff\u4e8c\",\"20230114\":\"\u814a\u6708\u5eff\u4e09\",\"20230115\":\"\u814a\u6708\u5eff\u56db\",\"20230116\":\"\u814a\u6708\u5eff\u4e94\",\"20230117\":\"\u814a\u6708\u5eff\u516d\",\"20230118\":\"\u814a\u6708\u5eff\u4e03\",\"20230119\":\"\u814a\u6708\u5eff\u516b\",\"20230120\":\"\u814a\u6708\u5eff\u4e5d\",\"20230121\":\"\u9664\u5915\",\"20230122\":\"\u6b63\u6708\u521d\u4e00\",\"20230123\":\"\u6b63\u6708\u521d\u4e8c\",\"20230124\":\"\u6b63\u6708\u521d\u4e09\",\"20230125\":\"\u6b63\u6708\u521d\u56db\",\"20230126\":\"\u6b63\u6708\u521d\u4e94\",\"20230127\":\"\u6b63\u6708\u521d\u516d\",\"20230128\":\"\u6b63\u6708\u521d\u4e03\",\"20230129\":\"\u6b63\u6708\u521d\u516b\",\"20230130\":\"\u6b63\u6708\u521d\u4e5d\",\"20230131\":\"\u6b63\u6708\u521d\u5341\",\"20230201\":\"\u6b63\u6708\u5341\u4e00\",\"20230202\":\"\u6b63\u6708\u5341\u4e8c\",\"20230203\":\"\u6b63\u6708\u5341\u4e09\",\"20230204\":\"\u6b63\u6708\u5341\u56db\",\"20230205\":\"\u6b63\u6708\u5341\u4e94\",\"20230206\":\"\u6b63\u6708\u5341\u516d\",\"20230207\":\"\u6b63\u6708\u5341\u4e03\",\"20230208\":\"\u6b63\u6708\u5341\u516b\",\"20230209\":\"\u6b63\u6708\u5341\u4e5d\",\"20230210\":\"\u6b63\u6708\u4e8c\u5341\",\"20230211\":\"\u6b63\u6708\u5eff\u4e00\",\"20230212\":\"\u6b63\u6708\u5eff\u4e8c\",\"20230213\":\"\u6b63\u6708\u5eff\u4e09\",\"20230214\":\"\u6b63\u6708\u5eff\u56db\",\"20230215\":\"\u6b63\u6708\u5eff\u4e94\",\"20230216\":\"\u6b63\u6708\u5eff\u516d\",\"20230217\":\"\u6b63\u6708\u5eff\u4e03\",\"20230218\":\"\u6b63\u6708\u5eff\u516b\",\"20230219\":\"\u6b63\u6708\u5eff\u4e5d\",\"20230220\":\"\u4e8c\u6708\u521d\u4e00\"}");
            if (!TextUtils.isEmpty(config)) {
                lunarConfig = JSON.parseObject(config);
            }
        } catch (Throwable t) {
            // Catching Throwable means a bad config only leaves lunarConfig null; construction
            // still goes on to open the preferences below.
            UniApi.c().e("getLunarDate", t);
        }
        prefs = context.getSharedPreferences("train_preferences_key", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }


    /**
     * Synchronized so that two threads making the first call at the same time cannot each
     * construct an instance.
     */
    public static synchronized TrainShareDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrainShareDataManager(context);
        }
        return instance;
    }

    private void saveLunarDate(String lunarDate) {
        // Null is stored as "", which getSearchDateInfo treats as having no stored label and
        // recomputes.
        if (lunarDate == null) {
            lunarDate = "";
        }
        prefsEditor.putString("train_search_date_lunar", lunarDate).commit();
    }

    /**
     * The stored string ends in a comma, and String.split drops trailing empty strings, so "A,B,"
     * yields two entries. Entries for which getInstance returns null are skipped. Only the newest
     * entry, index 0, gets arrival area info filled from the city map.
     */
    private List<TrainSearchHistory> getSearchHistory() {
        List<TrainSearchHistory> searchHistory = new ArrayList<TrainSearchHistory>();
        String toFix = prefs.getString("train_search_history_fix_v2", "");
        if (!"".equals(toFix)) {
            String[] historyString = toFix.split(",");
            // A single saved route is stored as "A,", which splits to one element and lands in
            // this branch.
            if (historyString.length < 2) {
                TrainSearchHistory history = TrainSearchHistory.getInstance(historyString[0]);
                if (history != null) {
                    searchHistory.add(history);
                    String map_json = getCityInfoMapJson();
                    if (!TextUtils.isEmpty(map_json)) {
                        fillArrAreaInfo(searchHistory, map_json);
                    }
                    return searchHistory;
                }
            } else {
                // Stored oldest first; return newest first
                for (int i = historyString.length - 1; i > -1; i--) {
                    TrainSearchHistory history = TrainSearchHistory.getInstance(historyString[i]);
                    if (history != null) {
                        searchHistory.add(history);
                    }
                }
                String map_json = getCityInfoMapJson();
                if (!TextUtils.isEmpty(map_json)) {
                    fillArrAreaInfo(searchHistory, map_json);
                }
            }
        }
        return searchHistory;
    }


    private String getTomorrowDate() {
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int, is added to the long millis
        // before DateUtil.f is applied.
        return DateUtil.f(SDKUtils.getCorrectionTimeMillis() + (1000 * 60 * 60 * 24));
    }

    /**
     * Each map value is itself a JSON string written by putCityInfo, so it is parsed separately
     * into a TrainCityInfo. Empty keys or values are skipped, and a parse exception returns the
     * entries gathered so far.
     */
    private Map<String, TrainCityInfo> getCityInfoMap() {
        Map<String, TrainCityInfo> cityInfoMap = new HashMap<String, TrainCityInfo>();
        String json = getCityInfoMapJson();
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            TrainCityInfo info;
            if (jsonObject != null) {
                for (String key : jsonObject.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (TextUtils.isEmpty(jsonObject.getString(key))) {
                        continue;
                    }
                    info = JSON.parseObject(jsonObject.getString(key), TrainCityInfo.class);
                    if (info != null) {
                        if (!cityInfoMap.containsKey(key)) {
                            cityInfoMap.put(key, info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityInfoMap;
    }

    private String getCityInfoMapJson() {
        return prefs.getString("train_city_info_map_history_fix_v2", "");
    }

    /**
     * Sets the arrival area info of the latest history entry from the stored city info JSON.
     *
     * @param conditionList
     * @param json
     * @return whether the area info was set
     */
    private static boolean fillArrAreaInfo(List<TrainSearchHistory> conditionList, String json) {
        if (conditionList.size() <= 0) {
            return false;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject != null) {
            if (!jsonObject.containsKey(conditionList.get(0).arrLocation)) {
                return false;
            }
        } else {
            return false;
        }
        // The value for the location is the JSON string written by putCityInfo; an entry without
        // areaCode leaves the history entry untouched.
        JSONObject cityObject = jsonObject.getJSONObject(conditionList.get(0).arrLocation);
        if (cityObject != null) {
            if (!cityObject.containsKey("areaCode")) {
                return false;
            }
        } else {
            return false;
        }
        String jsonAreaCode = cityObject.getString("areaCode");
        // Replaces any arrInfo already on the entry. The area name is set to the location name
        // used as the key, not to any areaName stored in the JSON.
        conditionList.get(0).arrInfo = new TrainCityInfo();
        conditionList.get(0).arrInfo.setAreaCode(jsonAreaCode);
        conditionList.get(0).arrInfo.setAreaName(conditionList.get(0).arrLocation);
        return true;
    }

    /**
     * Exceptions are swallowed so a tracking failure never breaks the read or save that called it.
     */
    private void trackEvent(String spmB, String spmC, String spmD, Map<String, String> params) {
        try {
            UniApi.g().uploadClickPropsWithSpmCD(null, spmB, params, spmC, spmD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only locations present in the map with non-null info, storing each as a JSON string
     * value, which is the form getCityInfoMap and fillArrAreaInfo read back.
     */
    private static void putCityInfo(JSONObject json, String location, Map<String, TrainCityInfo> map) {
        if (map == null) {
            return;
        }
        if (TextUtils.isEmpty(location)) {
            return;
        }
        if (map.containsKey(location)) {
            TrainCityInfo info = map.get(location);
            if (info != null) {
                json.put(location, JSON.toJSONString(info));
            }
        }
    }


    /**
     * Returns at most one entry: the newest arrival name mapped to its stored info. The value is
     * null when that name has no stored info, and the map is empty when the newest entry has no
     * arrival name.
     */
    public Map<String, TrainCityInfo> getArrLocation() {
        Map<String, TrainCityInfo> result = new HashMap<String, TrainCityInfo>();
        List<TrainSearchHistory> historyList = getSearchHistory();
        TrainCityInfo info = null;
        if (historyList.size() > 0) {
            Map<String, TrainCityInfo> cityInfoMap = getCityInfoMap();
            TrainSearchHistory history = historyList.get(0);
            if (!TextUtils.isEmpty(history.arrLocation)) {
                if (cityInfoMap.containsKey(history.arrLocation)) {
                    info = cityInfoMap.get(history.arrLocation);
                } else {
                    info = null;
                }
                result.put(history.arrLocation, info);
            }
        } else {
            // No history: default arrival city
            info = new TrainCityInfo();
            info.setStationName("\u4e0a\u6d77");
            info.setStationCode("SHH");
            info.setAreaCode("310100");
            info.setAreaName("\u4e0a\u6d77\u5e02");
            info.setType("2");
            result.put("\u4e0a\u6d77\u5e02", info);
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("data", JSON.toJSONString(result));
            trackEvent("trainShareGetArrLocation", "trainShare", "getArrLocation", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Map<String, String> getDefaultSearchDateInfo() {
        return getSearchDateInfo("");
    }

    /**
     * depDate is only a fallback, because a usable stored date overrides it. For example, with no
     * stored date and depDate "", the result is tomorrow's date. The stored lunar label is cleared
     * first, so the label is computed from lunarConfig for that date.
     */
    public Map<String, String> getSearchDateInfo(String depDate) {
        Map<String, String> result = new HashMap<String, String>();
        String lunarDate = "";
        try {
            String nowAbsoluteTimeStr = DateUtil.f(SDKUtils.getCorrectionTimeMillis());
            String date = prefs.getString("train_search_date", "");
            if (!TextUtils.isEmpty(date)) {
                // Use the stored date unless it is already in the past
                if (DateUtil.a("yyyy-MM-dd", nowAbsoluteTimeStr, date) <= 0) {
                    depDate = date;
                } else {
                    // The stored label belonged to the stale stored date. Clearing it makes the
                    // lookup below fall through to recomputation.
                    saveLunarDate("");
                    if (TextUtils.isEmpty(depDate)) {
                        depDate = getTomorrowDate();
                    }
                }
            } else {
                saveLunarDate("");
                if (TextUtils.isEmpty(depDate)) {
                    depDate = getTomorrowDate();
                }
            }
            lunarDate = prefs.getString("train_search_date_lunar", "");
            if (TextUtils.isEmpty(lunarDate)) {
                lunarDate = "";
            }
            // A label computed here is returned but not saved back to preferences.
            if (TextUtils.isEmpty(lunarDate) && !TextUtils.isEmpty(depDate) && lunarConfig != null) {
                Date pickerDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(depDate);
                String lunarString = CalendarUtils.getLunarDay(pickerDate, lunarConfig);
                if (!TextUtils.isEmpty(lunarString)) {
                    lunarDate = lunarString;
                }
            }
        } catch (Exception e) {
            // Any failure, including a date that does not parse as yyyy-MM-dd, resets depDate to
            // tomorrow. lunarDate keeps whatever value it had reached before the failure.
            depDate = getTomorrowDate();
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("depDate", depDate);
            params.put("lunarDate", lunarDate);
            trackEvent("getSearchDateInfo", "trainShare", "getSearchDateInfo", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers read the results under the keys "depDate" and "lunarDate".
        result.put("depDate", depDate);
        result.put("lunarDate", lunarDate);

        return result;
    }

    /**
     * Same shape as getArrLocation, using the newest entry's departure name and a different
     * built-in default city.
     */
    public Map<String, TrainCityInfo> getDepLocation() {
        Map<String, TrainCityInfo> result = new HashMap<String, TrainCityInfo>();
        List<TrainSearchHistory> historyList = getSearchHistory();
        TrainCityInfo info = null;
        if (historyList.size() > 0) {
            Map<String, TrainCityInfo> cityInfoMap = getCityInfoMap();
            TrainSearchHistory history = historyList.get(0);
            if (!TextUtils.isEmpty(history.depLocation)) {
                if (cityInfoMap.containsKey(history.depLocation)) {
                    info = cityInfoMap.get(history.depLocation);
                } else {
                    info = null;
                }
                result.put(history.depLocation, info);
            }
        } else {
            // No history: default departure city
            info = new TrainCityInfo();
            info.setStationName("\u5317\u4eac");
            info.setStationCode("BJP");
            info.setAreaCode("110100");
            info.setAreaName("\u5317\u4eac\u5e02");
            info.setType("2");
            result.put("\u5317\u4eac\u5e02", info);
        }

        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("data", JSON.toJSONString(result));
            trackEvent("trainShareGetDepLocation", "trainShare", "getDepLocation", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getStudentChecked() {
        // Returns "" when no flag has ever been saved.
        return prefs.getString("train_search_student_is_checked", "");
    }

    /**
     * @param date
     * @param lunarDate
     */
    public void saveDateInfo(String date, String lunarDate) {
        // An empty date keeps the previously stored date, but the lunar label is always
        // overwritten, with null becoming "".
        if (!TextUtils.isEmpty(date)) {
            prefsEditor.putString("train_search_date", date).commit();
        }
        saveLunarDate(lunarDate);
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("date", date);
            params.put("lunarDate", lunarDate);
            trackEvent("trainShareSaveDateInfo", "trainShare", "saveDateInfo", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param depLocationName
     * @param depCityInfo
     * @param arrLocationName
     * @param arrCityInfo
     */
    public void saveLocation(String depLocationName, TrainCityInfo depCityInfo, String arrLocationName, TrainCityInfo arrCityInfo) {
        // Tracking runs before validation, so calls rejected by the check below are still
        // reported.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("depLocationName", depLocationName);
            params.put("arrLocationName", arrLocationName);
            if (depCityInfo != null) {
                params.put("depCityInfo", JSON.toJSONString(depCityInfo));
            }
            if (arrCityInfo != null) {
                params.put("arrCityInfo", JSON.toJSONString(arrCityInfo));
            }
            trackEvent("trainShareSaveLocation", "trainShare", "saveLocation", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both names are needed, because the history entry is keyed by the pair.
        if (TextUtils.isEmpty(depLocationName) || TextUtils.isEmpty(arrLocationName)) {
            return;
        }
        TrainSearchHistory saveHistory = new TrainSearchHistory(depLocationName, arrLocationName);
        saveHistory.setArrCode(arrCityInfo);
        List<TrainSearchHistory> searchHistoryList = getSearchHistory();
        List<TrainSearchHistory> saveSearchHistoryList = new ArrayList<TrainSearchHistory>();
        if (CollectionUtils.isNotEmpty(searchHistoryList)) {
            TrainSearchHistory history;
            // Back to oldest-first order, dropping any entry equal to the new one
            for (int i = searchHistoryList.size() - 1; i > -1; i--) {
                history = searchHistoryList.get(i);
                // Duplicates are matched by case-insensitive toString. The new entry is appended
                // after the loop, so repeating a route moves it to the newest position instead of
                // storing it twice.
                if (history == null || !history.toString().equalsIgnoreCase(saveHistory.toString())) {
                    saveSearchHistoryList.add(history);
                }
            }
            saveSearchHistoryList.add(saveHistory);
            // Keep only the newest entries
            if (saveSearchHistoryList.size() > 4) {
                // The history keeps only the newest four entries. For example, six entries give i
                // = 2 and then 1, so the two oldest are removed from the front and four remain.
                for (int i = saveSearchHistoryList.size() - 4; i > 0; i--) {
                    saveSearchHistoryList.remove(0);
                }
            }
        } else {
            saveSearchHistoryList.add(saveHistory);
        }
        // Starts from the stored city details and overlays the infos passed in, but only those
        // whose station name is non-empty.
        Map<String, TrainCityInfo> tempLocationMap = getCityInfoMap();
        if (depCityInfo != null) {
            if (!TextUtils.isEmpty(depCityInfo.getStationName())) {
                tempLocationMap.put(depLocationName, depCityInfo);
            }
        }
        if (arrCityInfo != null) {
            if (!TextUtils.isEmpty(arrCityInfo.getStationName())) {
                tempLocationMap.put(arrLocationName, arrCityInfo);
            }
        }
        String saveDepLocationInfos = "";
        TrainSearchHistory history;
        JSONObject cityInfoMap = new JSONObject();
        // The map is rebuilt only from locations in the kept history, so details for routes
        // trimmed above are dropped. The joined string, such as "A,B,C,", keeps the trailing comma
        // that getSearchHistory's split expects.
        for (int i = 0; i < saveSearchHistoryList.size(); i++) {
            history = saveSearchHistoryList.get(i);
            putCityInfo(cityInfoMap, history.depLocation, tempLocationMap);
            putCityInfo(cityInfoMap, history.arrLocation, tempLocationMap);
            saveDepLocationInfos += (history.toString() + ",");
        }
        // The two stores are written by separate commits, with the history first and then the city
        // map.
        saveSearchHistory(saveDepLocationInfos);
        String tem = cityInfoMap.toJSONString();
        saveDepLocationInfosMapJson(tem);
    }

    /**
     * @param depLocationInfos
     */
    private void saveSearchHistory(String depLocationInfos) {
        prefsEditor.putString("train_search_history_fix_v2", depLocationInfos).commit();
    }

    /**
     * @param depLocationInfosMap
     */
    private void saveDepLocationInfosMapJson(String depLocationInfosMap) {
        prefsEditor.putString("train_city_info_map_history_fix_v2", depLocationInfosMap).commit();
    }

    /**
     * @param isChecked
     */
    public void saveStudentChecked(String isChecked) {
        // Empty values are ignored, so this method cannot reset the flag to "".
        if (!TextUtils.isEmpty(isChecked)) {
            prefsEditor.putString("train_search_student_is_checked", isChecked).commit();
        }
    }

}
