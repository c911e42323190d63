/*
 * Static pass-throughs for click and exposure tracking: each method hands its arguments unchanged
 * to the matching call on UniApi.g(). If InstrumentAPI.support finds a handler for the method's
 * key, surgeon$dispatch receives the arguments instead.
 */
package com.taobao.trip.destination.ui;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class DestinationSpmHandler {
    private static transient ISurgeon $surgeonFlag;

    public static void uploadClickProps2(View sourceView, String spmABC, Map<String, String> params, String pageName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{sourceView, spmABC, params, pageName});
            return;
        }
        UniApi.g().uploadClickProps(sourceView, spmABC, params, pageName);
    }

    /**
     * Same as uploadClickProps2 with an extra customCd, forwarded to uploadClickPropsWithSpmCD.
     */
    public static void uploadClickPropsWithSpmCD2(View sourceView, String spmABC, Map<String, String> params, String pageName, String customCd) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{sourceView, spmABC, params, pageName, customCd});
            return;
        }
        UniApi.g().uploadClickPropsWithSpmCD(sourceView, spmABC, params, pageName, customCd);
    }

    /**
     * Exposure reports take the page name first and the view second, the reverse of the click
     * methods' order.
     */
    public static void trackExposure5(String pageName, View targetView, Map<String, String> exposureMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{pageName, targetView, exposureMap});
            return;
        }
        UniApi.g().trackExposure(pageName, targetView, exposureMap);
    }
}
