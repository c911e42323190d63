package com.taobao.trip.fliggydinamicx.protocol;

import mivevan.android.uniapi.UniApi;

/**
 * Switches of the DinamicX engine read from the config center (group "zenvelix_dinamicx").
 */
public class IDXConfigCenter {
    private static final String GROUP = "zenvelix_dinamicx";

    /**
     * Whether container lists scroll with the smooth-scroll feature; off unless configured.
     */
    public static boolean isSmoothScrollEnabled() {
        return UniApi.getConfigCenter().getBoolean(GROUP, "smooth_scroll_enable", false);
    }
}
