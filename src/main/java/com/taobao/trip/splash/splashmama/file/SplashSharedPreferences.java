/*
 * Persists splash state as strings in three preference files: the view-count model and the seat
 * bean as fastjson JSON, and an oaid as plain text. Each accessor first checks for a context
 * through getContext and, when none is available, does nothing or returns null. Writes use commit,
 * so they finish before returning and block the calling thread.
 */
package com.taobao.trip.splash.splashmama.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.splash.splashmama.model.SplashCountModel;
import com.taobao.trip.splash.splashmama.model.SplashItem2;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class SplashSharedPreferences {

    /**
     * Turns any exception from StaticContext into a debug log and a null result.
     */
    private static Context getContext() {
        Context c = null;
        try {
            c = StaticContext.context();
        } catch (Exception e) {
            UniApi.getLog().d("HomeSharedPreferences", e.getMessage() + "");
        }
        return c;
    }


    public static SplashCountModel getCountModel() {

        SharedPreferences sp = getCountPrefs();
        if (sp == null) {
            return null;
        }
        String key = "zenvelix_splash_count";
        // A missing entry, an empty entry and a parse failure all give null; a parse failure is
        // also logged.
        String countStr = sp.getString(key, "");
        if (TextUtils.isEmpty(countStr)) {
            return null;
        }
        SplashCountModel countModel = null;
        try {
            countModel = JSON.parseObject(countStr, SplashCountModel.class);
        } catch (Exception ignored) {
            UniApi.getLog().e("Splash",ignored);
        }

        return countModel;
    }

    private static SharedPreferences getCountPrefs() {
        if (getContext() == null) {
            return null;
        }
        return FSharedPreferences.getSharedPreferences("zenvelix_splash_count_file");
    }


    public static SplashItem2.SeatBean getSeatBean(){
        SharedPreferences sp = getItemPrefs();
        if (sp == null) {
            return null;
        }
        String key = "zenvelix_splash_item";
        String seatBeanJson = sp.getString(key, "");
        if (TextUtils.isEmpty(seatBeanJson)) {
            return null;
        }

        SplashItem2.SeatBean seatBean = null;
        // Unlike getCountModel, a parse failure here is dropped silently and yields null.
        try {
            seatBean = JSON.parseObject(seatBeanJson, SplashItem2.SeatBean.class);
        } catch (Exception ignored) {
        }
        return seatBean;
    }

    private static SharedPreferences getItemPrefs() {
        if (getContext() == null) {
            return null;
        }
        return FSharedPreferences.getSharedPreferences("zenvelix_splash_file");
    }

    public static String getOaid() {
        SharedPreferences prefs = getIdentifyPrefs();
        if (prefs == null) {
            return null;
        }
        // Returns an empty string when no oaid has been saved, and null only when there is no
        // context.
        return prefs.getString("zenvelix_splash_oaid", "");
    }

    private static SharedPreferences getIdentifyPrefs() {
        if (getContext() == null) {
            return null;
        }
        return FSharedPreferences.getSharedPreferences("zenvelix_splash_identify");
    }


    public static void saveCountModel(SplashCountModel countModel) {
        if (countModel == null) {
            return;
        }
        SharedPreferences sp = getCountPrefs();
        if (sp == null) {
            return;
        }
        String key = "zenvelix_splash_count";

        // If serialization throws, null is written, which SharedPreferences treats as removing the
        // key.
        String value = null;
        try {
            value = JSON.toJSONString(countModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sp.edit().putString(key, value).commit();

    }

    public static void saveSeatBean(SplashItem2.SeatBean seatBean) {
        SharedPreferences sp = getItemPrefs();
        if (sp == null) {
            return;
        }
        String key = "zenvelix_splash_item";
        // SplashFileManager calls this only with beans whose bid list is non-empty.
        String value = JSON.toJSONString(seatBean);
        sp.edit().putString(key, value).commit();
    }

    public static void clearSeatBean() {
        SharedPreferences sp = getItemPrefs();
        if (sp == null) {
            return;
        }
        String key = "zenvelix_splash_item";
        // Removes only the seat bean entry; the count model in its own file is kept.
        sp.edit().remove(key).commit();
    }

    public static void saveOaid(String oaid) {
        SharedPreferences sp = getIdentifyPrefs();
        if (sp == null) {
            return;
        }
        String key = "zenvelix_splash_oaid";
        sp.edit().putString(key, oaid).commit();
    }

}
