/*
 * Holds the home train card's choices in static fields: departure and arrival station, date and
 * lunar date, and the student flag. They are backed by one JSON string in shared preferences.
 * Methods that read or change the choices call load first, which reads the stored JSON once per
 * process. Picker results, swapCities and toggleStudent then write the whole state back through
 * save. getNaviData turns the choices into card field keys, updateModel merges those into a card
 * model, and prepareTrainCard seeds any missing station from the server card. The refresh flag is
 * switched off through setRefreshEnabled and switched back on by refreshStartCity, refreshEndCity
 * and refreshDate.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.train.home.trainsearchcard.TrainCityInfo;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * The state of the home train card (departure and arrival station, date, student ticket), kept
 * across launches, and its exchange with the card's data. While the user is choosing a city or a
 * date the card is not refreshed from the server.
 */
public class FHomeTrain2023RefreshHelper {
    private static final String TAG = "FHomeTrain2023RefreshHelper";
    private static final String PREFS = "fhome_train_card_2023";
    private static final String KEY_STATE = "state";
    private static TrainCityInfo sDepCity;
    private static TrainCityInfo sArrCity;
    private static String sDate;
    private static String sDateLunar;
    private static boolean sStudent;
    /**
     * Set before parsing, so a stored string that fails to parse is tried only once per process.
     */
    private static boolean sLoaded;
    /**
     * volatile rather than guarded by the class lock, because setRefreshEnabled and
     * isRefreshEnabled are not synchronized.
     */
    private static volatile boolean sRefreshEnabled = true;

    private static SharedPreferences prefs() {
        return StaticContext.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized void load() {
        if (sLoaded) {
            return;
        }
        sLoaded = true;
        try {
            JSONObject state = JSON.parseObject(prefs().getString(KEY_STATE, null));
            if (state != null) {
                sDepCity = state.getObject("depCity", TrainCityInfo.class);
                sArrCity = state.getObject("arrCity", TrainCityInfo.class);
                sDate = state.getString("date");
                sDateLunar = state.getString("dateLunar");
                sStudent = state.getBooleanValue("student");
            }
        } catch (Exception e) {
            // A failure part way through keeps the fields read so far. Example: a bad arrCity
            // after a good depCity leaves only the departure restored.
            UniApi.getLogger().w(TAG, e);
        }
    }

    /**
     * All five fields are serialized every time, so any single change rewrites the whole stored
     * state. apply writes to disk asynchronously.
     */
    private static synchronized void save() {
        JSONObject state = new JSONObject();
        state.put("depCity", sDepCity);
        state.put("arrCity", sArrCity);
        state.put("date", sDate);
        state.put("dateLunar", sDateLunar);
        state.put("student", sStudent);
        prefs().edit().putString(KEY_STATE, state.toJSONString()).apply();
    }

    public static void setRefreshEnabled(boolean enabled) {
        sRefreshEnabled = enabled;
    }

    public static boolean isRefreshEnabled() {
        return sRefreshEnabled;
    }

    /**
     * Reads the station chosen in the city picker into the map, keyed by the station name.
     */
    public static void parseCityResult(HashMap<String, TrainCityInfo> cityData, Intent data) {
        if (data != null) {
            TrainCityInfo.updateMapFromCityPicker(cityData, data);
        }
    }

    /**
     * A null or empty map keeps the old departure but still turns refresh back on.
     */
    public static synchronized void refreshStartCity(Map<String, TrainCityInfo> cityData) {
        load();
        TrainCityInfo city = first(cityData);
        if (city != null) {
            sDepCity = city;
            save();
        }
        sRefreshEnabled = true;
    }

    public static synchronized void refreshEndCity(Map<String, TrainCityInfo> cityData) {
        load();
        TrainCityInfo city = first(cityData);
        if (city != null) {
            sArrCity = city;
            save();
        }
        sRefreshEnabled = true;
    }

    /**
     * With several entries the pick follows the map's iteration order, which for a HashMap is not
     * insertion order.
     */
    private static TrainCityInfo first(Map<String, TrainCityInfo> cityData) {
        if (cityData == null || cityData.isEmpty()) {
            return null;
        }
        return cityData.values().iterator().next();
    }

    public static synchronized void refreshDate(String date, String dateLunar) {
        load();
        // An empty date leaves both date values as they were. A non-empty date also replaces the
        // lunar date, even when the new lunar value is null.
        if (!TextUtils.isEmpty(date)) {
            sDate = date;
            sDateLunar = dateLunar;
            save();
        }
        sRefreshEnabled = true;
    }

    public static synchronized void toggleStudent() {
        load();
        sStudent = !sStudent;
        save();
    }

    /**
     * Swaps even when one side is null, which can leave only an arrival station.
     */
    public static synchronized void swapCities() {
        load();
        TrainCityInfo dep = sDepCity;
        sDepCity = sArrCity;
        sArrCity = dep;
        save();
    }

    /**
     * Records the searched route in the train search history.
     */
    public static synchronized void onSearchClick() {
        load();
        // Both stations are required. The history map is keyed by station name, so two stations
        // sharing a name become one entry.
        if (sDepCity == null || sArrCity == null) {
            return;
        }
        Map<String, TrainCityInfo> map = new HashMap<>();
        map.put(sDepCity.stationName, sDepCity);
        map.put(sArrCity.stationName, sArrCity);
        TrainCityInfo.saveSearchHistory(sDepCity.stationName, sArrCity.stationName, map);
    }

    /**
     * The card fields the user's choices set; empty before any choice.
     */
    public static synchronized JSONObject getNaviData() {
        load();
        JSONObject data = new JSONObject();
        // Keys are written only for values that are set, so merging through updateModel keeps the
        // server's fields for anything the user has not chosen. isStudent is always written.
        if (sDepCity != null) {
            data.put("depName", sDepCity.stationName);
            data.put("depCode", sDepCity.stationCode);
            data.put("depCityCode", sDepCity.areaCode);
            data.put("depCityName", sDepCity.areaName);
            data.put("depType", sDepCity.type);
        }
        if (sArrCity != null) {
            data.put("arrName", sArrCity.stationName);
            data.put("arrCode", sArrCity.stationCode);
            data.put("arrCityCode", sArrCity.areaCode);
            data.put("arrCityName", sArrCity.areaName);
            data.put("arrType", sArrCity.type);
        }
        if (!TextUtils.isEmpty(sDate)) {
            data.put("departDate", sDate);
            data.put("departDateLunar", sDateLunar);
        }
        data.put("isStudent", sStudent);
        return data;
    }

    public static JSONObject getTrainCardData() {
        return getNaviData();
    }

    /**
     * Puts the given fields into the card's "fields".
     */
    public static void updateModel(DXContainerModel model, JSONObject naviData) {
        if (model == null || model.getData() == null || naviData == null) {
            return;
        }
        JSONObject data = model.getData();
        JSONObject fields = data.getJSONObject("fields");
        if (fields == null) {
            fields = new JSONObject();
            data.put("fields", fields);
        }
        // putAll overwrites matching keys and keeps the card's other fields. The model data
        // changes in place, and FHomeTrain2023Refresh pushes it with engine.update afterwards.
        fields.putAll(naviData);
    }

    public static void applyTrainCardData(DXContainerModel model, JSONObject data) {
        updateModel(model, data);
    }

    /**
     * Takes the server's stations as the starting choice while the user has made none.
     */
    public static synchronized void prepareTrainCard(DXContainerModel model) {
        // load runs first so that stations restored from storage count as user choices and are not
        // replaced by the server's.
        load();
        if (model == null || model.getData() == null) {
            return;
        }
        JSONObject fields = model.getData().getJSONObject("fields");
        if (fields == null) {
            return;
        }
        // Seeds a side only when no station is held and the server gives a name. The seed is not
        // saved, so it lasts only until a later change saves it or the process ends.
        if (sDepCity == null && !TextUtils.isEmpty(fields.getString("depName"))) {
            sDepCity = city(fields, "dep");
        }
        if (sArrCity == null && !TextUtils.isEmpty(fields.getString("arrName"))) {
            sArrCity = city(fields, "arr");
        }
    }

    /**
     * Reads the station keys under the prefix. Example: prefix dep reads depName, depCode,
     * depCityCode, depCityName and depType, which are the keys getNaviData writes.
     */
    private static TrainCityInfo city(JSONObject fields, String prefix) {
        TrainCityInfo info = new TrainCityInfo();
        info.stationName = fields.getString(prefix + "Name");
        info.stationCode = fields.getString(prefix + "Code");
        info.areaCode = fields.getString(prefix + "CityCode");
        info.areaName = fields.getString(prefix + "CityName");
        info.type = fields.getString(prefix + "Type");
        return info;
    }
}
