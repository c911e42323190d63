/*
 * Forwards a click's spm string to two tracker classes that are looked up by name through
 * reflection, so this class compiles without them.
 */
package com.taobao.trip.common.api;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Method;
import java.util.Map;

public class TripUserTrackHooker {
    private static transient ISurgeon $surgeonFlag;

    public final static void hookClick(final View view, String pageName, Map<String, String> args, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{view, pageName, args, spm});
            return;
        }
        try {
            // Databeer 埋点记录SPM
            Class recorderSpm = Class.forName("com.zenvelix.databeer.tracker.SpmClickTracker");
            Object spmRecord = recorderSpm.newInstance();
            Method methodSpm = recorderSpm.getMethod("recordClickSpm", new Class[] { String.class });
            methodSpm.invoke(spmRecord, spm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The second tracker is called only with a non-empty spm, through a new instance on
            // each call.
            if (!TextUtils.isEmpty(spm)) {
                Class recorderbeer = Class.forName("com.zenvelix.bumblebee.track.ClickTracker");
                Object beeRecord = recorderbeer.newInstance();
                Method methodbee = recorderbeer.getMethod("updateClickInfo", new Class[] { String.class });
                methodbee.invoke(beeRecord, spm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
