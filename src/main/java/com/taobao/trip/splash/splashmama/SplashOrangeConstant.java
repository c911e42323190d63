package com.taobao.trip.splash.splashmama;

/**
 * Defaults for the splash's config-center switches, used while the config gives no value.
 */
public class SplashOrangeConstant {
    /** Pages, by activity simple name, over which a hot-start splash may show. */
    public static final String[] DEFAULT_HOT_WHITE_LIST = {"HomeActivity"};
}
