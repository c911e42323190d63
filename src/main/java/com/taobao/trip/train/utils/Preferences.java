/*
 * Wraps one private SharedPreferences file, train_preferences_key, behind a lazily created
 * singleton. It stores train search history, city history, the home page config, the menu bar, the
 * station code config and a grab question string. Object values are written as fastjson JSON
 * strings and parsed back on read; several getters catch parse failures and return null instead of
 * throwing. All setters share the single Editor created in the constructor and call commit, which
 * writes synchronously before returning. Each public method first lets the instrumentation hook
 * handle the call when it supports that method's index.
 */
package com.taobao.trip.train.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet.HomePageBean;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet.NavigationBar;
import com.taobao.trip.train.netrequest.GetStationCodeNet;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Preferences存取工具类
 *
 */
public final class Preferences {
    private static transient ISurgeon $surgeonFlag;

    private SharedPreferences prefs;
    /**
     * The editor is created once and reused by every setter. Each put is followed by its own
     * commit, so no change waits on a later call.
     */
    private SharedPreferences.Editor editor;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static Preferences instance;

    /**
    * 采用Preferences模式来适用本页面数据的持久化存储。
    * @param context
    */
    private Preferences(Context context) {
        prefs = context.getSharedPreferences("train_preferences_key", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Once the instance exists, the context argument is ignored; only the context from the first
     * call supplies the preferences file.
     */
    public static Preferences getInstance(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Preferences) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        if (instance == null) {
            instance = new Preferences(context);
        }
        return instance;
    }

    /**
     * Null or empty values are ignored, which keeps the previously stored question. Errors are
     * logged rather than thrown.
     */
    public void setGrabQuestion(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "95")) {
            surgeon.surgeon$dispatch("95", new Object[]{this, value});
            return;
        }
        try {
            if (!TextUtils.isEmpty(value)) {
                editor.putString("train_grab_question", value).commit();
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("TrainPreferences", "setHomeConfig error", e);
        }
    }

    public void setHomeConfig(HomePageBean homeBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "92")) {
            surgeon.surgeon$dispatch("92", new Object[]{this, homeBean});
            return;
        }
        try {
           // The whole bean is serialized with fastjson. Any serialization or write error is
           // caught and logged.
           editor.putString("train_home_bean", JSON.toJSONString(homeBean)).commit();
        } catch (Throwable e) {
            UniApi.getLogger().e("TrainPreferences", "setHomeConfig error", e);
        }
    }

    public HomePageBean getHomeConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "93")) {
            return (HomePageBean) surgeon.surgeon$dispatch("93", new Object[]{this});
        }
        try {
            // An absent key reads as an empty string, which is handed to the parser. Any parse
            // error is logged and yields null, so callers must handle null.
            String homeJsonStr = prefs.getString("train_home_bean", "");
            return JSON.parseObject(homeJsonStr, HomePageBean.class);
        } catch (Throwable e) {
            UniApi.getLogger().e("TrainPreferences", "getHomeConfig error", e);
            return null;
        }
    }

    /**
     * Returns the raw string exactly as setSearchHistory stored it, or an empty string when
     * nothing has been saved. Its format is left to the callers.
     */
    public String getSearchHistory() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return prefs.getString("train_search_history_fix_v2", "");
    }

    /**
     * Returns an empty string when the key has never been written.
     */
    public String getSearchDate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return prefs.getString("train_search_date", "");
    }

    public void setSearchHistory(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, value});
            return;
        }
        // Unlike setHomeConfig, this stores the value unchanged and lets write errors propagate to
        // the caller.
        editor.putString("train_search_history_fix_v2", value).commit();
    }

    public String getCityInfoMapHistory() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return prefs.getString("train_city_info_map_history_fix_v2", "");
    }

    public void setCityInfoMapHistory(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, value});
            return;
        }
        editor.putString("train_city_info_map_history_fix_v2", value).commit();
    }

    public void setStationCodeConfig(GetStationCodeNet.StationCodeConfig data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "87")) {
            surgeon.surgeon$dispatch("87", new Object[]{this, data});
            return;
        }
        // TrainLinkUtils calls this after a successful station config fetch. Unlike setHomeConfig,
        // errors here are not caught.
        editor.putString("train_station_code_config", JSON.toJSONString(data)).commit();
    }

    public GetStationCodeNet.StationCodeConfig getStationCodeConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "88")) {
            return (GetStationCodeNet.StationCodeConfig) surgeon.surgeon$dispatch("88", new Object[]{this});
        }
        try {
            // Parse errors are swallowed and yield null. A null result makes TrainLinkUtils read
            // this preference again on its next lookup.
            return JSON.parseObject(prefs.getString("train_station_code_config", ""), GetStationCodeNet.StationCodeConfig.class);
        } catch (Throwable e) {
        }
        return null;
    }

    public void setHomeMenuBar(ArrayList<NavigationBar> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "96")) {
            surgeon.surgeon$dispatch("96", new Object[]{this, data});
            return;
        }
        try {
            // Null or empty lists are never written, so the last saved menu bar stays in place.
            if (data != null && data.size() > 0) {
                String homeMenuBarJsonStr = JSON.toJSONString(data);
                if (!TextUtils.isEmpty(homeMenuBarJsonStr)) {
                    editor.putString("train_home_menubar", homeMenuBarJsonStr).commit();
                }
            }
        } catch (Throwable e) {
        }
    }

    public List<NavigationBar> getHomeMenuBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "97")) {
            return (List<NavigationBar>) surgeon.surgeon$dispatch("97", new Object[]{this});
        }
        List<NavigationBar> bars = null;
        try {
            // Any parse error is swallowed and leaves bars null, so callers must handle null as
            // well as an empty list.
            bars = JSON.parseArray(prefs.getString("train_home_menubar", ""), NavigationBar.class);
        } catch (Throwable e) {

        }
        return bars;
    }
}
