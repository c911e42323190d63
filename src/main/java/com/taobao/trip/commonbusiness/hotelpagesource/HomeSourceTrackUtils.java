/*
 * Collects the hotel section's tracking state in static fields and merges it into every exposure
 * and click event sent through the user tracker. The public per-module methods only choose the
 * module name ("date", "search", "hotel_more" or "banner") and pass it to exposure or click. Each
 * event reads the state current at send time, so the setters must run before events fire. Until
 * setSpmB is called, string concatenation puts the text "null" into the spm.
 */
package com.taobao.trip.commonbusiness.hotelpagesource;

import android.view.View;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the hotel section. Its spm is "181.<spmB>.<module>.d0", spmB being the host page's;
 * each event carries the scene (dawn or night) and the section's track info.
 */
public class HomeSourceTrackUtils {

    private static final String PAGE_NAME = "HotelPageSource";

    /**
     * Shared by every caller in the process; the last value set wins for all later events.
     */
    private static String spmB;
    private static boolean dawnScene;
    private static Map<String, String> trackMap = new HashMap<>();

    public static void setSpmB(String spm) {
        spmB = spm;
    }

    public static void setDawnScene(boolean isDawnScene) {
        dawnScene = isDawnScene;
    }

    public static void setTrackMap(Map<String, String> map) {
        // Stored as a new map, so later edits to the caller's map don't reach events; null resets
        // it to empty.
        trackMap = map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }

    public static void datePickerExposure(View view, Map<String, String> args) {
        exposure(view, "date", args);
    }

    public static void datePickerClickProps(View view, Map<String, String> args) {
        click(view, "date", args);
    }

    public static void searchReserveHotelExposure(View view, Map<String, String> args) {
        exposure(view, "search", args);
    }

    public static void searchReserveHotelClickProps(View view, Map<String, String> args) {
        click(view, "search", args);
    }

    public static void hotelMoreExposure(View view, Map<String, String> args) {
        exposure(view, "hotel_more", args);
    }

    public static void hotelMoreClickProps(View view, Map<String, String> args) {
        click(view, "hotel_more", args);
    }

    public static void bannerExposure(View view, Map<String, String> args) {
        exposure(view, "banner", args);
    }

    public static void bannerClickProps(View view, Map<String, String> args) {
        click(view, "banner", args);
    }

    static String getSpm(String module) {
        return "181." + spmB + "." + module + ".d0";
    }

    private static Map<String, String> properties(String module, Map<String, String> args) {
        // The merge order sets precedence: track info first, the caller's args over it, then scene
        // and spm written last so no arg can replace them. E.g. args {"spm":"x"} on a date event
        // still yield spm "181.<spmB>.date.d0".
        Map<String, String> properties = new HashMap<>(trackMap);
        if (args != null) {
            properties.putAll(args);
        }
        properties.put("scene", dawnScene ? "dawn" : "night");
        properties.put("spm", getSpm(module));
        return properties;
    }

    private static void exposure(View view, String module, Map<String, String> args) {
        // Exposure is skipped without a view, while click passes the view on even when it is null.
        if (view != null) {
            UniApi.getUserTracker().trackExposure(PAGE_NAME, view, properties(module, args));
        }
    }

    private static void click(View view, String module, Map<String, String> args) {
        // The module name goes in as the control name, and the spm is sent both inside the
        // properties and as its own argument.
        UniApi.getUserTracker().uploadClickProps(view, module, properties(module, args), getSpm(module));
    }
}
