/*
 * Lazily created singleton for monitoring events. The first getInstance call loads
 * SingletonHolder, whose static initializer runs the private constructor once under the JVM's
 * class-initialization lock. Each track method builds a fresh local JSONObject, and three of them
 * fill it from params. Every method first offers the call to the ISurgeon flag under its own key
 * and returns early when that dispatch is taken.
 */
package com.taobao.trip.home.dinamicx.jim.monitor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class FHomeMonitorTrackHelper {

    private static transient ISurgeon $surgeonFlag;

    //监控单例类
    public static FHomeMonitorTrackHelper getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (FHomeMonitorTrackHelper) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    /**
     * Nested so that the instance is built on first access to this class, not when the outer class
     * loads.
     */
    private static class SingletonHolder {
        private static final FHomeMonitorTrackHelper instance = new FHomeMonitorTrackHelper();
    }

    public void trackEvent(String eventId, String actionName, Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, eventId, actionName, params});
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // A null map leaves the JSONObject empty instead of failing.
        if (params != null) {
            jsonObject.putAll(params);
        }
    }

    public void trackEventWithSample(String eventId, String actionName, Map<String, String> params, boolean isSample) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, eventId, actionName, params, Boolean.valueOf(isSample)});
            return;
        }
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            jsonObject.putAll(params);
        }
    }


    public void trackEventSimple(String eventId, String actionName, Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, eventId, actionName, null});
            return;
        }
        // params is not copied here, unlike in the other three methods.
        JSONObject jsonObject = new JSONObject();
    }


    public void trackEventSimpleWithSample(String eventId, String actionName, Map<String, String> params, boolean isSample) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, eventId, actionName, params, Boolean.valueOf(isSample)});
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // No null check comes before putAll here, so callers must pass a non-null map.
        jsonObject.putAll(params);
    }

    private FHomeMonitorTrackHelper() {
        // Sets sampling 2000 for "home_exception_sample" in "zenvelix_home_page" once per process,
        // because the constructor is private and only the holder calls it.
        UniApi.getAppMonitor().setSampling("zenvelix_home_page", "home_exception_sample", 2000);
    }
}
