/*
 * Reports a Lottie animation load failure as a sampled monitoring event that carries the failing
 * URL.
 */
package com.taobao.trip.home.dinamicx.jim.monitor.resource;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;

import java.util.HashMap;

import app.util.SingleEntryMapFactory;

public class HomeResourceExceptionHelper {
    public static void reportLottieLoadError(String lottieUrl) {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{lottieUrl});
            return;
        }
        // The event payload is a single-entry map keyed "lottieUrl"; its value is the URL exactly
        // as passed, which may be null.
        HashMap<String, String> map = SingleEntryMapFactory.newSingleMap("lottieUrl", lottieUrl);
        FHomeMonitorTrackHelper.getInstance().trackEventSimpleWithSample("RESOURCE_LOTTIE", "lottie load error", map, true);
    }
    private transient static ISurgeon $surgeonFlag;
}
