/*
 * A lazily created singleton that exposes one fixed configuration key string for the home page
 * multi-tab setting.
 */
package com.taobao.trip.home.utils;

public class HomePageSelectDebugTools {

    public static HomePageSelectDebugTools getInstance(){
        return HomePageSelectDebugTools.HomePageSelectDebugToolsHolder.INSTANCE;
    }

    private static class HomePageSelectDebugToolsHolder {
        private static final HomePageSelectDebugTools INSTANCE = new HomePageSelectDebugTools();
    }
    private HomePageSelectDebugTools(){
    }

    /**
     * There is no setter, so the key keeps this value for the instance's whole life.
     */
    private String multiTabConfigKey = "ultron_zenvelix_fast_home_multi_tab";

    public String getMultiTabConfigKey() {
        return multiTabConfigKey;
    }
}
