/*
 * Sends exposure tracking to the UT default tracker in two ways. trackExposureProps and the
 * four-argument trackExposure build a custom hit with event id 2201 and send it at once, logging
 * any failure instead of throwing. The view variant sends nothing itself: it builds a property map
 * from a dotted spm page name, the caller's properties, an expanded trackInfo value and values
 * from the page arguments held in the shared TrackContext, then attaches that map to the view with
 * setExposureTag. setTrackContext must be called before that variant receives a view that has a
 * context, because only that path reads trackContext.
 */
package mivevan.android.tracker.impl;

import android.text.TextUtils;
import android.view.View;

import com.google.auto.service.AutoService;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.tracker.api.ExposureTracker;
import mivevan.android.tracker.api.TrackContext;

import java.util.HashMap;
import java.util.Map;

@AutoService(ExposureTracker.class)
public class UTExposureTracker implements ExposureTracker {
    /**
     * Set through setTrackContext; read only by the view-based trackExposure, and only when the
     * container view has a context.
     */
    private TrackContext trackContext;
    private Logger logger = GetIt.get(Logger.class);

    @Override
    public void trackExposureProps(String page, String spmC, Map<String, String> s) {
        try {
            Map<String, String> props = TrackConvertUtils.maybeEncodeMap(false, s);
            // 2201 is the UT exposure event id
            UTOriginalCustomHitBuilder originalCustomHitBuilder
                    = new UTOriginalCustomHitBuilder(page, 2201,
                    spmC, null,
                    null, props);
            // Any throwable from encoding, building or sending is caught and logged under the
            // tracker tag, so a tracking failure never reaches the caller.
            UTAnalytics.getInstance().getDefaultTracker().send(originalCustomHitBuilder.build());
        } catch (Throwable e) {
            logger.e("Tracker.UTExposureTracker", e.toString());
        }

    }

    @Override
    public void refreshExposureData() {
        // Delegates directly with no catch, unlike the send methods, so failures here do
        // propagate.
        UTAnalytics.getInstance().getDefaultTracker().refreshExposureData();
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        this.trackContext = trackContext;
    }


    @Override
    public void trackExposure(String page, String spmC, String spmD, Map<String, String> s) {
        try {
            Map<String, String> props = TrackConvertUtils.maybeEncodeMap(false, s);

            // Here spmC fills the page argument and spmD fills the slot that trackExposureProps
            // gives to spmC; the event id is the same 2201.
            UTOriginalCustomHitBuilder originalCustomHitBuilder = new UTOriginalCustomHitBuilder(spmC, 2201,
                    spmD, null, null, props);
            UTAnalytics.getInstance().getDefaultTracker().send(originalCustomHitBuilder.build());
        } catch (Throwable e) {
            logger.e("Tracker.UTExposureTracker", e.toString());
        }
    }

    @Override
    public void trackExposure(String pageName, View containerView, Map<String, String> properties) {
        if (TextUtils.isEmpty(pageName)) return;
        // Example: "a.b.c.d" splits into four parts, giving spmCode "c" and spmdCode "d"; fewer
        // than four parts returns without tagging, and parts after the fourth are ignored.
        String[] pagenames = pageName.split("\\.");
        if (pagenames.length < 4) return;
        String spmCode = pagenames[2];
        String spmdCode = pagenames[3];

        HashMap<String, String> exposureMap = new HashMap<>();
        if (!TextUtils.isEmpty(pageName)) {
            exposureMap.put("spm", pageName);
        }
        if (properties != null) {
            // Caller properties are added after "spm", so a "spm" key in properties replaces the
            // page name.
            exposureMap.putAll(properties);
        }
        // The trackInfo string is expanded by parseQueryParams; the raw entry is replaced only
        // when that yields at least one entry, otherwise it stays as is.
        if (exposureMap.containsKey("trackInfo")) { //parse trackinfo
            String trackInfo = exposureMap.get("trackInfo");
            Map<String, String> trackInfoParams = UserTrackUtils.parseQueryParams(trackInfo);
            if (trackInfoParams.size() > 0) {
                exposureMap.remove("trackInfo");
                exposureMap.putAll(trackInfoParams);
            }
        }
        if (containerView != null && containerView.getContext() != null) {
            Map<String, String> utMap = UserTrackUtils.getUtMap(trackContext.getPageArguments());
            if (utMap != null) {
                // Each of the five spm/ubs keys is copied from the page arguments only when
                // absent, so values from properties or trackInfo take precedence.
                if (!exposureMap.containsKey("spm-url")
                        && utMap.containsKey("spm-url")) {
                    exposureMap.put("spm-url", utMap.get("spm-url"));
                }
                if (!exposureMap.containsKey("spm-pre")
                        && utMap.containsKey("spm-pre")) {
                    exposureMap.put("spm-pre", utMap.get("spm-pre"));
                }
                if (!exposureMap.containsKey("ubs-cnt")
                        && utMap.containsKey("ubs-cnt")) {
                    exposureMap.put("ubs-cnt", utMap.get("ubs-cnt"));
                }
                if (!exposureMap.containsKey("ubs-url")
                        && utMap.containsKey("ubs-url")) {
                    exposureMap.put("ubs-url", utMap.get("ubs-url"));
                }
                if (!exposureMap.containsKey("ubs-pre")
                        && utMap.containsKey("ubs-pre")) {
                    exposureMap.put("ubs-pre", utMap.get("ubs-pre"));
                }
            }
            final String fptArgs = utMap != null ? utMap.get("fpt") : null;
            if (null != fptArgs) {
                // Passes the page's fpt value and the exposure map to updateBizArgs with the flag
                // true; skipped when there is no ut map or no fpt entry.
                UserTrackUtils.updateBizArgs(fptArgs, exposureMap, true);
            }
        }

        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(containerView, spmCode, spmdCode, exposureMap);
    }

}
