/*
 * Turns launch Bundle extras into a bus-list search request and uses that request's preFetchKey to
 * query, read or wait on a prefetched "bus_list" result in PagePerformanceKit.
 * buildRequestFromBundle fills the fields and ends in fillPreFetchKey, which derives the key. The
 * cache, task and callback methods read only request.preFetchKey, so a request must have passed
 * through fillPreFetchKey before they are used, and again after any field change. Every method
 * first asks InstrumentAPI whether the static hook handles its index string and, if so, returns
 * the hook's result in place of its own body.
 */
package com.taobao.trip.crossbusiness.buslist.preload;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.v2.config.Option;
import com.zenvelix.android.performance.v2.net.RequestListener;
import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;

import java.util.Map;

public class BusListRequestUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * A null bundle returns a fresh Request right away, so fillPreFetchKey is not run and
     * preFetchKey keeps its default.
     */
    public static BusListSearchNet.Request buildRequestFromBundle(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (BusListSearchNet.Request) iSurgeon.surgeon$dispatch("1", new Object[]{bundle});
        }
        BusListSearchNet.Request request = new BusListSearchNet.Request();
        if (bundle == null) {
            return request;
        }
        boolean fromCrossbiz = true;
        // fromName wins over depCity, and toName wins over arrCity below; with neither key present
        // the field keeps its default.
        if (bundle.containsKey("fromName")) {
            request.fromName = bundle.getString("fromName");
        } else if (bundle.containsKey("depCity")) {
            request.fromName = bundle.getString("depCity");
        }
        if (bundle.containsKey("toName")) {
            request.toName = bundle.getString("toName");
        } else if (bundle.containsKey("arrCity")) {
            request.toName = bundle.getString("arrCity");
        }
        request.depDate = bundle.getString("depDate");
        // Empty station names and invalid area codes are skipped, which leaves the default in
        // place rather than an empty value.
        if (bundle.containsKey("standardFromStationName") && !TextUtils.isEmpty(bundle.getString("standardFromStationName"))) {
            request.standardFromStationName = bundle.getString("standardFromStationName");
        }
        if (bundle.containsKey("standardFromAreaCode") && isValidAreaCode(bundle.getString("standardFromAreaCode"))) {
            request.standardFromAreaCode = bundle.getString("standardFromAreaCode");
        }
        if (bundle.containsKey("standardToAreaCode") && isValidAreaCode(bundle.getString("standardToAreaCode"))) {
            request.standardToAreaCode = bundle.getString("standardToAreaCode");
        }
        request.standardFromStationId = bundle.getString("standardFromStationId");
        // getString with a default also returns "common" when bus_type is present but mapped to
        // null.
        request.scene = bundle.getString("bus_type", "common");
        request.sortType = 1;
        if (bundle.containsKey("searchSource")) {
            request.searchSource = bundle.getString("searchSource");
        }
        if (bundle.containsKey("linkedId")) {
            request.linkId = bundle.getString("linkedId");
        }
        // Only from == "crossbiz" keeps fromCrossbiz true. That turns trRec off and overrides any
        // searchSource read from the bundle, so this must stay after the searchSource step.
        if (!bundle.containsKey("from") || !bundle.getString("from").equals("crossbiz")) {
            fromCrossbiz = false;
        }
        request.trRec = !fromCrossbiz;
        if (fromCrossbiz) {
            request.searchSource = "TRAIN_DRAINAGE";
        }
        // spm is fixed and is not part of preFetchKey, so it never changes cache lookups.
        request.spm = "181.7473487.0.0";
        return fillPreFetchKey(request);
    }

    /**
     * Rejects null, empty and "0"; any other string, such as "12", passes.
     */
    private static boolean isValidAreaCode(String areaCode) {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "2") ? ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{areaCode})).booleanValue() : !TextUtils.isEmpty(areaCode) && !"0".equals(areaCode);
    }

    public static BusListSearchNet.Request fillPreFetchKey(BusListSearchNet.Request request) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (BusListSearchNet.Request) iSurgeon.surgeon$dispatch("3", new Object[]{request});
        }
        // Fields are joined with no separator. Nulls render as "null", sortType as its digits and
        // trRec as "true" or "false", so requests that are equal in all these fields share a key.
        request.preFetchKey = request.fromName + request.standardFromStationName + request.standardFromAreaCode + request.standardFromStationId + request.toName + request.standardToAreaCode + request.depDate + request.filtPeriodTime + request.filtFromStationName + request.filtToStationName + request.filtBusType + request.sortType + request.scene + request.direction + request.searchSource + request.filtGoodsType + request.filtTour + request.linkId + request.trRec;
        return request;
    }

    public static boolean hasValidCache2(BusListSearchNet.Request request) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("6", new Object[]{request})).booleanValue();
        }
        // Uses the same "bus_list" name, "full" variant and non-forced option as getCachedData and
        // registerCallback, so all three address one entry.
        return PagePerformanceKit.getInstance().hasValidCache("bus_list", request.preFetchKey, buildCacheOption(false), "full");
    }

    public static boolean isTaskRunning2(BusListSearchNet.Request request) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("7", new Object[]{request})).booleanValue();
        }
        // Takes the key before "bus_list", the reverse of the order in the cache calls.
        return PagePerformanceKit.getInstance().isTaskRunning(request.preFetchKey, "bus_list", "full");
    }

    public static Map getCachedData(BusListSearchNet.Request request) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return (Map) iSurgeon.surgeon$dispatch("10", new Object[]{request});
        }
        return PagePerformanceKit.getInstance().getCacheData("bus_list", request.preFetchKey, "full", buildCacheOption(false));
    }

    public static void registerCallback(BusListSearchNet.Request request, RequestListener requestListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{request, requestListener});
            return;
        }
        // Exceptions from the kit are printed and swallowed, so the caller gets no signal that
        // registration failed.
        try {
            PagePerformanceKit.getInstance().registerPreRequestCallback("bus_list", request.preFetchKey, "full", buildCacheOption(false), requestListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregisterCallback(BusListSearchNet.Request request) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{request});
            return;
        }
        try {
            // The callback is identified only by key, "bus_list" and "full", so the request must
            // carry the same preFetchKey it had at registration.
            PagePerformanceKit.getInstance().unregisterPreRequestCallback(request.preFetchKey, "bus_list", "full");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Option buildCacheOption(boolean forceRefresh) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (Option) iSurgeon.surgeon$dispatch("5", new Object[]{Boolean.valueOf(forceRefresh)});
        }
        // Memory-cached entries expire after 60000 ms (60 s); forceRefresh is passed through, and
        // every caller here passes false.
        return new Option.Builder().setForceRefresh(forceRefresh).setMemoryCacheExpiredTime(60000).setDefaultSwitchValue(true).build();
    }
}
