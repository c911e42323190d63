package com.taobao.trip.home.innertab.ai;

/**
 * Where the user entered the AI ask tab from. A source set by a specific entry (float, swipe) is
 * kept; the tab click only fills it when none is set.
 */
public class AIAskSourceHelper {
    private static volatile String sSource;

    public static void setSource(String source) {
        sSource = source;
    }

    public static void updateAskSource(String source) {
        if (sSource == null || sSource.length() == 0) {
            sSource = source;
        }
    }

}
