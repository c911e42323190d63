/*
 * Records how a user interacts with one Activity page and reports the totals to the user tracker
 * when the page is destroyed. A Builder collects the page, biz and spm values and attaches an
 * Activity. Attaching it registers the controller with PIPageEventHandler for lifecycle callbacks
 * and with PIMtopEventHandler for tagged network responses. Each resume opens an entry in the
 * interactions array with a start time, and each pause closes it with a leave time and a duration,
 * while errors and custom values are written onto the newest entry. On destroy the entries are
 * folded into one flat property map of counts, durations and most frequent errors.
 */
package com.taobao.trip.common.app.interact;

import android.app.Activity;
import android.text.TextUtils;

import anetwork.channel.aidl.DefaultFinishEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.util.JsonPairBuilder;

public class PIController implements PIPageEventHandler.PageEventListener, PIMtopEventHandler.PageMtopListener {
    /**
     * Every method first asks InstrumentAPI whether this flag supports its id; if it does, the
     * call and its arguments go to surgeon$dispatch and that result is returned in place of
     * running the body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The page being tracked; it is also the liveness check for reportError and reportCustomInfo,
     * which drop their data when it is null or finishing.
     */
    private Activity activity;
    private String biz;
    /**
     * Taken when the controller is constructed; together with destroyTime it gives PLV_DUR.
     */
    private String createTime = String.valueOf(System.currentTimeMillis());
    private String destroyTime;

    /**
     * One JSONObject per visible period, appended in order. Keys used here are TS_PE (entered),
     * TS_PL (left), DUR (milliseconds between them), FST_PI, ERR, plus whatever reportCustomInfo
     * merges in. All times are epoch milliseconds stored as strings.
     */
    private JSONArray interactions = new JSONArray();
    /**
     * Timestamp written as TS_PE by startInteraction.
     */
    private String interactionEndTime;
    private String page;
    /**
     * Timestamp written as TS_PL by closeLastInteraction.
     */
    private String pauseTime;
    private String spmCnt;
    private String spmUrl;

    /**
     * Collects settings and applies them in build; without setContext the built controller is
     * never registered and receives no lifecycle or network callbacks.
     */
    public static class Builder {
        private static transient ISurgeon $surgeonFlag;

        private Activity activity;
        private String biz;
        private String page;
        private String spmCnt;
        private String spmUrl;

        public Builder setContext(Activity activity) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (Builder) iSurgeon.surgeon$dispatch("1", new Object[]{this, activity});
            }
            this.activity = activity;
            return this;
        }

        public Builder setPage(String value) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                return (Builder) iSurgeon.surgeon$dispatch("2", new Object[]{this, value});
            }
            this.page = value;
            return this;
        }

        public Builder setBiz(String value) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                return (Builder) iSurgeon.surgeon$dispatch("3", new Object[]{this, value});
            }
            this.biz = value;
            return this;
        }

        public Builder setSpmCnt(String value) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                return (Builder) iSurgeon.surgeon$dispatch("4", new Object[]{this, value});
            }
            this.spmCnt = value;
            return this;
        }

        public Builder setSpmUrl(String value) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                return (Builder) iSurgeon.surgeon$dispatch("5", new Object[]{this, value});
            }
            this.spmUrl = value;
            return this;
        }

        public PIController build() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                return (PIController) iSurgeon.surgeon$dispatch("6", new Object[]{this});
            }
            // setContext runs first, so registration with both handlers happens while the
            // controller is assembled; the remaining setters only copy strings.
            PIController pIController = new PIController();
            pIController.setContext(this.activity);
            pIController.setPage(this.page);
            pIController.setSpmCnt(this.spmCnt);
            pIController.setBiz(this.biz);
            pIController.setSpmUrl(this.spmUrl);
            return pIController;
        }
    }

    public void setPage(String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, value});
            return;
        }
        this.page = value;
    }

    public void setSpmCnt(String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, value});
            return;
        }
        this.spmCnt = value;
    }

    public void setBiz(String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, value});
            return;
        }
        this.biz = value;
    }

    public void setSpmUrl(String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, value});
            return;
        }
        this.spmUrl = value;
    }

    /**
     * Registers this controller under the given activity with both event handlers; a null activity
     * is stored but registers nothing.
     */
    private void setContext(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, activity});
            return;
        }
        this.activity = activity;
        if (activity != null) {
            PIPageEventHandler.getInstance().registerPageListener(activity, this);
            PIMtopEventHandler.getInstance().registerMtopListener(activity, this);
        }
    }

    @Override
    public void onDestroyed(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, activity});
            return;
        }
        // destroyTime is stamped before the commit because commitPageInteractData subtracts
        // createTime from it for PLV_DUR. Exceptions are printed and swallowed, so a reporting
        // failure does not escape into the lifecycle callback.
        try {
            this.destroyTime = String.valueOf(System.currentTimeMillis());
            commitPageInteractData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaused(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, activity});
            return;
        }
        // Closes the newest entry; repeated pauses overwrite its TS_PL and recompute DUR.
        try {
            closeLastInteraction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, activity});
            return;
        }
        try {
            startInteraction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a new interaction entry, or reuses an entry that has no start time yet, and stamps it
     * with the current time.
     */
    private void startInteraction() {
        JSONObject entry;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // An interaction that was entered but never left is closed first
        if (this.interactions.size() > 0) {
            // Guards against two resumes without a pause between them: the still-open entry gets
            // TS_PL and DUR before the next one starts.
            JSONObject lastEntry = this.interactions.getJSONObject(this.interactions.size() - 1);
            if (!TextUtils.isEmpty(lastEntry.getString("TS_PE")) && TextUtils.isEmpty(lastEntry.getString("TS_PL"))) {
                closeLastInteraction();
            }
        }
        this.interactionEndTime = String.valueOf(System.currentTimeMillis());
        // An entry without TS_PE exists when reportError or reportCustomInfo ran before any
        // resume; it is reused so that its error or custom data belongs to this interaction rather
        // than to a separate one.
        if (this.interactions.size() <= 0) {
            entry = new JSONObject();
            this.interactions.add(entry);
        } else {
            entry = this.interactions.getJSONObject(this.interactions.size() - 1);
            if (!TextUtils.isEmpty(entry.getString("TS_PE"))) {
                entry = new JSONObject();
                this.interactions.add(entry);
            }
        }
        // Example: the first resume leaves the list at size 1, so FST_PI is "1"; after a pause and
        // a second resume the new entry makes size 2, so FST_PI is "0".
        if (this.interactions.size() == 1) {
            entry.put("FST_PI", "1");
        } else {
            entry.put("FST_PI", "0");
        }
        entry.put("TS_PE", this.interactionEndTime);
    }

    private void closeLastInteraction() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // pauseTime is updated even when the list is empty, in which case nothing else changes.
        this.pauseTime = String.valueOf(System.currentTimeMillis());
        if (this.interactions.size() > 0) {
            JSONObject lastEntry = this.interactions.getJSONObject(this.interactions.size() - 1);
            lastEntry.put("TS_PL", this.pauseTime);
            // DUR = TS_PL − TS_PE; for example, entered at 1000 and left at 4500 gives "3500". A
            // missing TS_PE parses to 0.
            lastEntry.put("DUR", String.valueOf(parseTime(lastEntry.getString("TS_PL")) - parseTime(lastEntry.getString("TS_PE"))));
        }
    }

    private void commitPageInteractData() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        // Page-level fields come first; any of page, biz, spmCnt or spmUrl left unset goes in as
        // null.
        HashMap properties = new HashMap();
        properties.put("PI_PAGE", this.page);
        properties.put("BIZ", this.biz);
        properties.put("SPMCNT", this.spmCnt);
        properties.put("SPMURL", this.spmUrl);
        properties.put("TS_PG_CT", this.createTime);
        properties.put("TS_PG_DY", this.destroyTime);
        // Example: created at 10000 and destroyed at 70000 gives PLV_DUR "60000".
        properties.put("PLV_DUR", String.valueOf(parseTime(this.destroyTime) - parseTime(this.createTime)));
        long totalDuration = 0;
        HashMap errorTypeCounts = new HashMap();
        HashMap errorCounts = new HashMap();
        int errorTimes = 0;
        // "1" is the success default for both PIT_SUC (copied into pageSuccess) and FIT_SUC; each
        // is set to "0" separately below.
        String firstSuccess = "1";
        String pageSuccess = firstSuccess;
        for (int index = 0; index < this.interactions.size(); index++) {
            JSONObject interaction = this.interactions.getJSONObject(index);
            // Entries without DUR (never paused) add 0, because parseTime turns a null into 0.
            totalDuration += parseTime(interaction.getString("DUR"));
            if (!TextUtils.isEmpty(interaction.getString("ERR"))) {
                errorTimes++;
                // Errors are counted twice: by type (the text before the last dash) and by full
                // string. An error with no dash, or with only a leading dash, is counted under a
                // null type key.
                String errorType = extractErrorType(interaction.getString("ERR"));
                if (errorTypeCounts.containsKey(errorType)) {
                    errorTypeCounts.put(errorType, Integer.valueOf(((Integer) errorTypeCounts.get(errorType)).intValue() + 1));
                } else {
                    errorTypeCounts.put(errorType, 1);
                }
                if (errorCounts.containsKey(interaction.getString("ERR"))) {
                    errorCounts.put(interaction.getString("ERR"), Integer.valueOf(((Integer) errorCounts.get(interaction.getString("ERR"))).intValue() + 1));
                } else {
                    errorCounts.put(interaction.getString("ERR"), 1);
                }
                // A single error on any entry marks PIT_SUC as "0".
                pageSuccess = "0";
            }
        }
        properties.put("PIT_DUR", String.valueOf(totalDuration));
        properties.put("PIT_TIMES", String.valueOf(this.interactions.size()));
        properties.put("PIT_SUC", pageSuccess);
        properties.put("PIT_ERR_TIMES", String.valueOf(errorTimes));
        properties.put("PIT_ERR_SPMURL", this.spmUrl);
        // Most frequent error type
        if (errorTypeCounts.size() > 0) {
            Map.Entry topErrorType = null;
            // Only a strictly larger count replaces the leader, so among equal counts the first in
            // HashMap iteration order wins. For example, counts {A:2, B:3, C:3} report B or C
            // depending on that order, with PIT_ERR_ABR_TIMES "3".
            for (Map.Entry candidate : (Set<Map.Entry>) errorTypeCounts.entrySet()) {
                if (candidate != null && (topErrorType == null || ((Integer) candidate.getValue()).intValue() > ((Integer) topErrorType.getValue()).intValue())) {
                    topErrorType = candidate;
                }
            }
            if (topErrorType != null) {
                properties.put("PIT_ERR_ABR", topErrorType.getKey());
                properties.put("PIT_ERR_ABR_TIMES", String.valueOf(topErrorType.getValue()));
            }
        } else {
            // With no errors these keys hold empty strings rather than being absent.
            properties.put("PIT_ERR_ABR", "");
            properties.put("PIT_ERR_ABR_TIMES", "");
        }
        // Most frequent full error
        if (errorCounts.size() > 0) {
            Map.Entry topError = null;
            // Same strictly-greater selection, applied to full error strings.
            for (Map.Entry errorCandidate : (Set<Map.Entry>) errorCounts.entrySet()) {
                if (errorCandidate != null && (topError == null || ((Integer) errorCandidate.getValue()).intValue() > ((Integer) topError.getValue()).intValue())) {
                    topError = errorCandidate;
                }
            }
            if (topError != null) {
                properties.put("PIT_ERR", topError.getKey());
            }
        } else {
            properties.put("PIT_ERR", "");
        }
        if (this.interactions.size() > 0) {
            // Integer division: a total of 2500 over 3 entries gives "833". The key is left out
            // when there are no entries, which avoids dividing by zero.
            properties.put("PIT_AVG_DUR", String.valueOf(totalDuration / ((long) this.interactions.size())));
        }
        if (this.interactions.size() > 0) {
            // The FIT_* fields describe only the first entry, and all of them are left out for a
            // page with no entries.
            JSONObject firstInteraction = this.interactions.getJSONObject(0);
            if (!TextUtils.isEmpty(firstInteraction.getString("ERR"))) {
                firstSuccess = "0";
            }
            properties.put("FIT_SUC", firstSuccess);
            properties.put("FIT_ERR", firstInteraction.getString("ERR"));
            if (!TextUtils.isEmpty(firstInteraction.getString("ERR"))) {
                properties.put("FIT_ERR_SPMURL", this.spmUrl);
                properties.put("FIT_ERR_ABR", extractErrorType(firstInteraction.getString("ERR")));
            } else {
                properties.put("FIT_ERR_SPMURL", "");
                properties.put("FIT_ERR_ABR", "");
            }
            properties.put("FIT_DUR", firstInteraction.getString("DUR"));
            // FIT_VALID_TS is not written anywhere in this class; it can only arrive through
            // reportCustomInfo's merge. When present, FIT_VALID_DUR is destroyTime minus that
            // value.
            if (!TextUtils.isEmpty(firstInteraction.getString("FIT_VALID_TS"))) {
                properties.put("FIT_VALID_DUR", String.valueOf(parseTime(this.destroyTime) - parseTime(firstInteraction.getString("FIT_VALID_TS"))));
            }
        }
        // The full entry list is also sent raw as a JSON string next to the aggregates.
        properties.put("PIT_INFOS", this.interactions.toJSONString());
        UniApi.getUserTracker().trackCommitEvent("page_interact_data_record", "page_zenvelix_pageInteract", properties);
    }

    /**
     * Merges the given pairs into the newest entry, overwriting any keys it already has, or starts
     * a first entry holding them. The call is ignored when the activity is missing or finishing.
     */
    public void reportCustomInfo(HashMap<String, String> customInfo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, customInfo});
            return;
        }
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            if (this.interactions.size() > 0) {
                this.interactions.getJSONObject(this.interactions.size() - 1).putAll(customInfo);
            } else {
                JSONObject entry = new JSONObject();
                entry.putAll(customInfo);
                this.interactions.add(entry);
            }
        }
    }

    /**
     * Sets ERR on the newest entry, replacing any earlier error there, so each entry keeps only
     * its latest error. With no entries, a one-key entry is created. Nothing is recorded for a
     * missing or finishing activity.
     */
    public void reportError(String error) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, error});
            return;
        }
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            if (this.interactions.size() > 0) {
                this.interactions.getJSONObject(this.interactions.size() - 1).put("ERR", error);
            } else {
                this.interactions.add(JsonPairBuilder.createJsonPair("ERR", error));
            }
        }
    }

    /**
     * Builds the error string and code from the three points through PIErrorFactory, records the
     * error the same way as reportError(String), and sends a HotelMonitor failure event. A null
     * point or an empty description skips everything. A finishing activity only skips the local
     * record; the monitor event is still sent.
     */
    public void reportError(PIErrorFactory.PointA pointA, PIErrorFactory.PointB pointB, PIErrorFactory.PointC pointC, String description) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, pointA, pointB, pointC, description});
        } else if (pointA != null && pointB != null && pointC != null && !TextUtils.isEmpty(description)) {
            String error = PIErrorFactory.create(pointA, pointB, pointC, description);
            String errorCode = PIErrorFactory.createErrorCode(pointA, pointB, pointC);
            Activity activity = this.activity;
            if (activity != null && !activity.isFinishing()) {
                if (this.interactions.size() > 0) {
                    this.interactions.getJSONObject(this.interactions.size() - 1).put("ERR", error);
                } else {
                    JSONObject entry = JsonPairBuilder.createJsonPair("ERR", error);
                    this.interactions.add(entry);
                }
            }
            HashMap properties = new HashMap();
            properties.put("pi_page", this.page);
            properties.put("err", error);
            properties.put("biz", this.biz);
            properties.put("spmCnt", this.spmCnt);
            properties.put("spmUrl", this.spmUrl);
            properties.put("errDesc", description);
            properties.put("page", "ZenvelixHotelModule");
            properties.put("monitorPoint", "failureMonitor");
            properties.put("pageUrl", "");
            properties.put("successCount", "0");
            properties.put("failCount", "1");
            properties.put("errorMsg", description);
            properties.put("errorCode", errorCode);
            properties.put("spm-cnt", this.spmCnt);
            properties.put("spm-url", this.spmUrl);
            properties.put("bizType", "Hotel");
            UniApi.getUserTracker().trackCommitEvent("HotelMonitor", null, properties);
        }
    }

    /**
     * Called by PIMtopEventHandler for responses tagged with this page's key. Any HTTP code other
     * than 200 is recorded as a hotel list network error; if the event's description is empty,
     * reportError drops it.
     */
    @Override
    public void onTargetMtopResponse(DefaultFinishEvent defaultFinishEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, defaultFinishEvent});
            return;
        }
        try {
            if (defaultFinishEvent != null && defaultFinishEvent.getHttpCode() != 200) {
                reportError(PIErrorFactory.PointA.HOTEL, PIErrorFactory.PointB.LIST, PIErrorFactory.PointC.NET, defaultFinishEvent.getDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags the request with the activity's hashCode as pi_identify_key, the same string
     * PIMtopEventHandler keys its listeners by, so the response is routed back here. Tagging
     * happens only when CONTROLLER_ENABLE is "1".
     */
    public void addPiIdentifyKey(MTopNetTaskMessage mTopNetTaskMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{this, mTopNetTaskMessage});
        } else if (isControllerEnabled() && mTopNetTaskMessage != null && this.activity != null) {
            mTopNetTaskMessage.addHeader("pi_identify_key", String.valueOf(this.activity.hashCode()));
        }
    }

    /**
     * Same tagging for RemoteBusiness; returns the argument, changed or not, so calls can be
     * chained.
     */
    public RemoteBusiness addPiIdentifyKey(RemoteBusiness remoteBusiness) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            return (RemoteBusiness) iSurgeon.surgeon$dispatch("18", new Object[]{this, remoteBusiness});
        }
        if (isControllerEnabled() && remoteBusiness != null && this.activity != null) {
            HashMap headerMap = new HashMap();
            headerMap.put("pi_identify_key", String.valueOf(this.activity.hashCode()));
            remoteBusiness.headers(headerMap);
        }
        return remoteBusiness;
    }

    /**
     * Read from the config service on every call, so a changed remote value applies to the next
     * request; a missing value counts as disabled.
     */
    private boolean isControllerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("20", new Object[]{this})).booleanValue();
        }
        return "1".equals(UniApi.getConfigService().getString("zenvelix_page_interact_config", "CONTROLLER_ENABLE", null));
    }

    /**
     * Example: "A-B-C" gives "A-B"; "ABC" and "-ABC" give null.
     */
    private String extractErrorType(String error) {
        int lastIndexOf;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            return (String) iSurgeon.surgeon$dispatch("16", new Object[]{this, error});
        } else if (TextUtils.isEmpty(error) || (lastIndexOf = error.lastIndexOf("-")) <= 0) {
            return null;
        } else {
            return error.substring(0, lastIndexOf);
        }
    }

    /**
     * Null or non-numeric input prints a stack trace and yields 0, which keeps the duration
     * arithmetic running.
     */
    private long parseTime(String time) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            return ((Long) iSurgeon.surgeon$dispatch("19", new Object[]{this, time})).longValue();
        }
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
