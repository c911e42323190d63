/*
 * Holds the switches and throttling state for order-list preloading. Two timestamps, one for the
 * full list and one for the wait-use list, live in a private SharedPreferences file. The record
 * methods write the current time, and the is...Recent checks compare it with a remotely configured
 * window, so callers record after a preload and check before starting the next one. The other
 * methods read the "order_list" config group for per-vertical detail-preload switches, URL lists
 * and counts, each with a default used when nothing is configured. When no Context can be
 * obtained, the recent checks report false and writes are dropped.
 */
package com.taobao.trip.ultronbusiness.orderlist.preload;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class OrderListPreloadConfig {
    /**
     * When this dispatcher supports a method's numeric id, that method returns the dispatched
     * result instead of running its body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String ORDER_LIST_SHARE_PREFERENCE_FILE = "zenvelix_order_list_preload_file";
    private static final String KEY_ALL_LAST_PRELOAD_TIME = "all_last_preload_time";
    private static final String KEY_WAITUSE_LAST_PRELOAD_TIME = "waituse_last_preload_time";


    private static SharedPreferences getPreferences() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "13")) {
            return (SharedPreferences) fSurgeon.surgeon$dispatch("13", new Object[]{});
        }
        // The context only serves as a gate here: the file itself is opened by name through
        // FSharedPreferences.
        Context context = getContext();
        if (context == null) {
            return null;
        } else {
            return FSharedPreferences.getSharedPreferences(ORDER_LIST_SHARE_PREFERENCE_FILE);
        }
    }

    private static Context getContext() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "14")) {
            return (Context) fSurgeon.surgeon$dispatch("14", new Object[]{});
        }
        Context context = null;
        // Any exception from the static context is logged and swallowed, so callers get null
        // instead of a crash.
        try {
            context = StaticContext.context();
        } catch (Exception e) {
            UniApi.getLogger().e("OrderListSharePreference", e);
        }
        return context;
    }

    public static boolean isAllPreloadRecent() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "3")) {
            return (boolean) fSurgeon.surgeon$dispatch("3", new Object[]{});
        }
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return false;
        }
        // A missing key reads as 0, so the difference becomes the whole current timestamp and the
        // check stays false until the first recordAllPreloadTime.
        long allLastPreloadTime = preferences.getLong(KEY_ALL_LAST_PRELOAD_TIME, 0);
        // 获取限制时间默认30m
        int limitTimeInterval = UniApi.getConfigService().getInt(
                "order_list",
                "all_preload_limit_time",
                1000 * 60 * 30);
        // Example with the default window of 1,800,000 ms: a preload recorded 10 minutes ago gives
        // 600,000 < 1,800,000, so true; one recorded 31 minutes ago gives 1,860,000, so false.
        return System.currentTimeMillis() - allLastPreloadTime < limitTimeInterval;
    }

    public static boolean isWaitUsePreloadRecent() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "4")) {
            return (boolean) fSurgeon.surgeon$dispatch("4", new Object[]{});
        }
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return false;
        }
        // Same rule as the full-list check, but it reads the wait-use timestamp and its own
        // configured window.
        long allLastPreloadTime = preferences.getLong(KEY_WAITUSE_LAST_PRELOAD_TIME, 0);
        // 获取限制时间默认30m
        int limitTimeInterval = UniApi.getConfigService().getInt(
                "order_list",
                "waituse_preload_limit_time",
                1000 * 60 * 30);
        return System.currentTimeMillis() - allLastPreloadTime < limitTimeInterval;
    }

    public static boolean isFlightDetailPreloadEnabled() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "8")) {
            return (boolean) fSurgeon.surgeon$dispatch("8", new Object[]{});
        }
        // Flight detail preloading stays on unless the config sets it to false; the hotel and
        // train switches below use the same default.
        return UniApi.getConfigService().getBoolean(
                "order_list",
                "preload_flight_order_detail",
                true);
    }

    public static boolean isHotelDetailPreloadEnabled() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "7")) {
            return (boolean) fSurgeon.surgeon$dispatch("7", new Object[]{});
        }
        return UniApi.getConfigService().getBoolean(
                "order_list",
                "preload_hotel_order_detail",
                true);
    }

    public static boolean isTrainDetailPreloadEnabled() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "9")) {
            return (boolean) fSurgeon.surgeon$dispatch("9", new Object[]{});
        }
        return UniApi.getConfigService().getBoolean(
                "order_list",
                "preload_train_order_detail",
                true);
    }

    public static boolean isFlightDetailUrl(String url) {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "6")) {
            return (boolean) fSurgeon.surgeon$dispatch("6", new Object[]{url});
        }
        // 配置支持详情页预加载类型
        String flightDetailUrls = UniApi.getConfigService().getString(
                "order_list",
                "flight_url_prefix",
                "'https://market.m.travel.example/app/trip/rx-flight-detail/pages/index',"
                        + "'https://market.m.travel.example/app/trip/rx-flight-detail/pages/detail'," +
                        "'https://market.wapa.travel.example/app/trip/rx-flight-detail/pages/index',"
                        + "'https://market.wapa.travel.example/app/trip/rx-flight-detail/pages/detail'"
        );
        return flightDetailUrls.contains("'" + url + "'")
                || flightDetailUrls.contains("\"" + url + "\"");
    }

    public static boolean isTrainDetailUrl(String url) {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "5")) {
            return (boolean) fSurgeon.surgeon$dispatch("5", new Object[]{url});
        }
        // 配置支持详情页预加载类型
        String flightDetailUrls = UniApi.getConfigService().getString(
                "order_list",
                "train_url_prefix",
                "'page://train_order_detail'"
        );
        // Uses the same exact quoted match as isFlightDetailUrl, this time against the train list,
        // whose default holds one entry.
        return flightDetailUrls.contains("'" + url + "'")
                || flightDetailUrls.contains("\"" + url + "\"");
    }

    public static int getFlightPreloadNum() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "11")) {
            return (int) fSurgeon.surgeon$dispatch("11", new Object[]{});
        }
        // Defaults to 3 when the config has no value; no bound is applied here, so a zero or
        // negative value passes straight through.
        return UniApi.getConfigService().getInt(
                "order_list",
                "flight_preload_order_detail_num",
                3);
    }

    public static int getTrainPreloadNum() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "10")) {
            return (int) fSurgeon.surgeon$dispatch("10", new Object[]{});
        }
        return UniApi.getConfigService().getInt(
                "order_list",
                "train_preload_order_detail_num",
                3);
    }

    public static void recordAllPreloadTime() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "1")) {
            fSurgeon.surgeon$dispatch("1", new Object[]{});
            return;
        }
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate isAllPreloadRecent already sees the new time.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_ALL_LAST_PRELOAD_TIME, System.currentTimeMillis());
        editor.apply();
    }

    public static void recordWaitUsePreloadTime() {
        final ISurgeon fSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(fSurgeon, "2")) {
            fSurgeon.surgeon$dispatch("2", new Object[]{});
            return;
        }
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Stamps the time that isWaitUsePreloadRecent compares against.
        editor.putLong(KEY_WAITUSE_LAST_PRELOAD_TIME, System.currentTimeMillis());
        editor.apply();
    }
}
