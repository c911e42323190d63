/*
 * Collects tracking parameters for one view through chainable setters and reports exposure and
 * click events with them. Both reporting paths first build a four-part spm. The first two segments
 * come from the page spm-cnt, which is taken from setSpmCnt or else from the top activity when
 * that activity implements TrackParams; the last two are the C and D points set here. If the spm
 * ends up empty, no event is sent, and exceptions while building or sending are caught and logged.
 */
package com.taobao.trip.commonbusiness.guesslike.data;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.track.TrackParams;
import com.ut.mini.UTAnalytics;

import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class TrackArgs {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "TrackArgs";
    /**
     * Default C point, kept until setSpmCPoint replaces it; setting it to null or empty stops
     * getSpm from producing a value.
     */
    private String mSpmCPoint = "cmv2i1";
    private String mSpmDPoint;
    private String mCtrlName;
    private String mTrackInfo;
    private String mType;
    private String mSpmCnt;

    /**
     * Returns null unless both the C and D points are non-empty; D has no default, so setSpmDPoint
     * must be called before any event can be sent.
     */
    private String getSpm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        try {
            if (!TextUtils.isEmpty(mSpmCPoint) && !TextUtils.isEmpty(mSpmDPoint)) {
                return buildSpm(mSpmCPoint, mSpmDPoint);
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
        return null;
    }

    private String buildSpm(String spmC, String spmD) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this, spmC, spmD});
        }
        // An explicit spm-cnt takes priority over the one read from the top activity.
        String spmAB = mSpmCnt;
        if (TextUtils.isEmpty(spmAB)) {
            try {
                Activity topActivity = RunningPageStack.getTopActivity();
                if (topActivity instanceof TrackParams) {
                    spmAB = ((TrackParams) topActivity).getPageSpmCnt();
                }
            } catch (Throwable throwable) {
                UniApi.getLogger().e(TAG, throwable);
            }
        }
        String spm = null;
        try {
            if (!TextUtils.isEmpty(spmAB)) {
                // Example: spm-cnt "a.b.x.y" with C "c1" and D "d1" gives "a.b.c1.d1". Any other
                // segment count, such as "a.b.x", or "a.b.." whose trailing empty segments
                // String.split drops, leaves spm null.
                String[] spmCnt = spmAB.split("\\.");
                StringBuilder sb = new StringBuilder();
                if (spmCnt != null && spmCnt.length == 4) {
                    sb.append(spmCnt[0]).append(".");
                    sb.append(spmCnt[1]).append(".");
                    sb.append(spmC).append(".");
                    sb.append(spmD);
                    spm = sb.toString();
                }
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e(TAG, throwable);
        }
        if (TextUtils.isEmpty(spm)) {
            // Fallback when no usable four-part spm-cnt was found, handing only C and D to the
            // user tracker.
            spm = UniApi.getUserTracker().getSpmWithSpmCD(spmC, spmD);
        }
        return spm;
    }

    public TrackArgs setCtrlName(String ctrlName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (TrackArgs) surgeon.surgeon$dispatch("5", new Object[]{this, ctrlName});
        }
        mCtrlName = ctrlName;
        return this;
    }

    public void setExposureTag(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, view});
            return;
        }
        String fullSpm = getSpm();
        if (!TextUtils.isEmpty(fullSpm)) {
            try {
                // Holds spm plus the optional trackInfo and type, so it has at most three entries.
                Map<String, String> properties = new HashMap<String, String>(3);
                properties.put("spm", fullSpm);
                if (!TextUtils.isEmpty(mTrackInfo)) {
                    properties.put("trackInfo", mTrackInfo);
                }
                if (!TextUtils.isEmpty(mType)) {
                    properties.put("type", mType);
                }

                ISurgeon spmDSurgeon = $surgeonFlag;
                String spmD = InstrumentAPI.support(spmDSurgeon, "12")
                        ? (String) spmDSurgeon.surgeon$dispatch("12", new Object[]{this}) : mSpmDPoint;
                // A missing control name is sent as the literal string "NULL", the same as in
                // uploadClickProps.
                String ctrlName = TextUtils.isEmpty(mCtrlName) ? "NULL" : mCtrlName;
                UTAnalytics.getInstance().getDefaultTracker().
                        setExposureTag(view, ctrlName, spmD, properties);


            } catch (Throwable e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
    }

    public TrackArgs setSpmCPoint(String spmCPoint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TrackArgs) surgeon.surgeon$dispatch("1", new Object[]{this, spmCPoint});
        }
        mSpmCPoint = spmCPoint;
        return this;
    }

    public TrackArgs setSpmCnt(String spmCnt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (TrackArgs) surgeon.surgeon$dispatch("3", new Object[]{this, spmCnt});
        }
        mSpmCnt = spmCnt;
        return this;
    }

    public TrackArgs setSpmDPoint(String spmDPoint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TrackArgs) surgeon.surgeon$dispatch("2", new Object[]{this, spmDPoint});
        }
        mSpmDPoint = spmDPoint;
        return this;
    }

    public TrackArgs setTrackInfo(String trackInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (TrackArgs) surgeon.surgeon$dispatch("4", new Object[]{this, trackInfo});
        }
        mTrackInfo = trackInfo;
        return this;
    }

    public TrackArgs setType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (TrackArgs) surgeon.surgeon$dispatch("6", new Object[]{this, type});
        }
        mType = type;
        return this;
    }

    public void uploadClickProps(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, v});
            return;
        }
        // Passes no extra properties; the two-argument overload creates a map only if trackInfo or
        // type needs one.
        uploadClickProps(v, null);

    }

    public void uploadClickProps(View v, Map<String, String> properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, v, properties});
            return;
        }
        try {

            String spm = getSpm();
            if (!TextUtils.isEmpty(spm)) {
                String ctrlName = TextUtils.isEmpty(mCtrlName) ? "NULL" : mCtrlName;

                if (!TextUtils.isEmpty(mTrackInfo)) {
                    // If the put throws here, the error is logged and the click is still sent. The
                    // same failure when putting type below reaches the outer handler, so the click
                    // is not sent.
                    try {
                        // The caller's map is written into, so trackInfo and type overwrite any
                        // entries with those keys and stay in that map afterwards.
                        if (properties == null) {
                            properties = new HashMap<String, String>(2);
                        }
                        properties.put("trackInfo", mTrackInfo);

                    } catch (Throwable e) {
                        UniApi.getLogger().w(TAG, e);
                    }
                }
                if (!TextUtils.isEmpty(mType)) {
                    if (properties == null) {
                        properties = new HashMap<String, String>(1);
                    }
                    properties.put("type", mType);
                }

                // properties can still be null when neither the caller, trackInfo nor type
                // supplied any.
                UniApi.getUserTracker().uploadClickProps(v, ctrlName, properties, spm);
            }
        } catch (Throwable e) {
            UniApi.getLogger().w(TAG, e);
        }

    }
}
