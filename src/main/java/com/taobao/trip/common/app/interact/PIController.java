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

/**
 * Records one page's interaction periods as a JSON array. Each resume opens an entry stamped
 * TS_PE, each pause stamps TS_PL and DUR on it, and everything is sent as one tracking event when
 * the page is destroyed.
 */
public class PIController implements PIPageEventHandler.PageEventListener, PIMtopEventHandler.PageMtopListener {
    /**
     * Every method begins the same way: if InstrumentAPI reports support for its id on this flag,
     * surgeon$dispatch handles the call and the body below never runs. Ids are per class, so
     * Builder and PIController reuse the same numbers independently.
     */
    private static transient ISurgeon $surgeonFlag;

    private Activity activity;
    private String biz;
    /**
     * Page creation time in epoch millis, captured when the controller is constructed; PLV_DUR is
     * measured from here.
     */
    private String createTime = String.valueOf(System.currentTimeMillis());
    private String destroyTime;

    private JSONArray interactions = new JSONArray();
    private String interactionEndTime;
    private String page;
    private String pauseTime;
    private String spmCnt;
    private String spmUrl;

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

        public Builder setPage(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                return (Builder) iSurgeon.surgeon$dispatch("2", new Object[]{this, str});
            }
            this.page = str;
            return this;
        }

        public Builder setBiz(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                return (Builder) iSurgeon.surgeon$dispatch("3", new Object[]{this, str});
            }
            this.biz = str;
            return this;
        }

        public Builder setSpmCnt(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                return (Builder) iSurgeon.surgeon$dispatch("4", new Object[]{this, str});
            }
            this.spmCnt = str;
            return this;
        }

        public Builder setSpmUrl(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                return (Builder) iSurgeon.surgeon$dispatch("5", new Object[]{this, str});
            }
            this.spmUrl = str;
            return this;
        }

        public PIController build() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                return (PIController) iSurgeon.surgeon$dispatch("6", new Object[]{this});
            }
            // setContext runs first and registers the controller for page and network events when
            // the activity is non-null; the other fields are plain copies.
            PIController pIController = new PIController();
            pIController.setContext(this.activity);
            pIController.setPage(this.page);
            pIController.setSpmCnt(this.spmCnt);
            pIController.setBiz(this.biz);
            pIController.setSpmUrl(this.spmUrl);
            return pIController;
        }
    }

    public void setPage(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, str});
            return;
        }
        this.page = str;
    }

    public void setSpmCnt(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, str});
            return;
        }
        this.spmCnt = str;
    }

    public void setBiz(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, str});
            return;
        }
        this.biz = str;
    }

    public void setSpmUrl(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, str});
            return;
        }
        this.spmUrl = str;
    }

    /**
     * Both handlers key their listeners by the activity. The network registration is silently
     * skipped unless the MTOP_ENABLE config is "1".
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
        try {
            // Must be stamped before the commit, since PLV_DUR and FIT_VALID_DUR are computed from
            // it.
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
     * Opens an interaction period on resume.
     */
    private void startInteraction() {
        JSONObject jSONObject;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // An interaction that was entered but never left is closed first
        if (this.interactions.size() > 0) {
            JSONObject jSONObject2 = this.interactions.getJSONObject(this.interactions.size() - 1);
            if (!TextUtils.isEmpty(jSONObject2.getString("TS_PE")) && TextUtils.isEmpty(jSONObject2.getString("TS_PL"))) {
                closeLastInteraction();
            }
        }
        this.interactionEndTime = String.valueOf(System.currentTimeMillis());
        // An entry with no TS_PE is reused instead of appending, e.g. one created earlier by
        // reportError or reportCustomInfo before any resume.
        if (this.interactions.size() <= 0) {
            jSONObject = new JSONObject();
            this.interactions.add(jSONObject);
        } else {
            jSONObject = this.interactions.getJSONObject(this.interactions.size() - 1);
            if (!TextUtils.isEmpty(jSONObject.getString("TS_PE"))) {
                jSONObject = new JSONObject();
                this.interactions.add(jSONObject);
            }
        }
        // Only the entry at index 0 is flagged as the first interaction, and only while the list
        // holds exactly one entry.
        if (this.interactions.size() == 1) {
            jSONObject.put("FST_PI", "1");
        } else {
            jSONObject.put("FST_PI", "0");
        }
        jSONObject.put("TS_PE", this.interactionEndTime);
    }

    /**
     * Runs on every pause and overwrites TS_PL and DUR of the last entry even if they were already
     * set. With an empty list only pauseTime changes.
     */
    private void closeLastInteraction() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        this.pauseTime = String.valueOf(System.currentTimeMillis());
        if (this.interactions.size() > 0) {
            JSONObject jSONObject = this.interactions.getJSONObject(this.interactions.size() - 1);
            jSONObject.put("TS_PL", this.pauseTime);
            // Example: TS_PE "1000" and TS_PL "4500" give DUR "3500"; a missing value parses as 0.
            jSONObject.put("DUR", String.valueOf(parseTime(jSONObject.getString("TS_PL")) - parseTime(jSONObject.getString("TS_PE"))));
        }
    }

    /**
     * Builds the summary for the whole page life and sends it as one tracking event. Entries
     * without DUR contribute 0 to the totals.
     */
    private void commitPageInteractData() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("PI_PAGE", this.page);
        hashMap.put("BIZ", this.biz);
        hashMap.put("SPMCNT", this.spmCnt);
        hashMap.put("SPMURL", this.spmUrl);
        hashMap.put("TS_PG_CT", this.createTime);
        hashMap.put("TS_PG_DY", this.destroyTime);
        // Example: created at 1000, destroyed at 61000, so PLV_DUR is "60000".
        hashMap.put("PLV_DUR", String.valueOf(parseTime(this.destroyTime) - parseTime(this.createTime)));
        long j = 0;
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        int i = 0;
        // "1" is the success default for both PIT_SUC (copied into str2) and FIT_SUC; each is set
        // to "0" separately below.
        String str = "1";
        String str2 = str;
        for (int i2 = 0; i2 < this.interactions.size(); i2++) {
            JSONObject jSONObject = this.interactions.getJSONObject(i2);
            j += parseTime(jSONObject.getString("DUR"));
            if (!TextUtils.isEmpty(jSONObject.getString("ERR"))) {
                i++;
                // May be null when ERR has no dash past index 0; HashMap accepts null as a key, so
                // such errors are still counted.
                String extractErrorType = extractErrorType(jSONObject.getString("ERR"));
                if (hashMap2.containsKey(extractErrorType)) {
                    hashMap2.put(extractErrorType, Integer.valueOf(((Integer) hashMap2.get(extractErrorType)).intValue() + 1));
                } else {
                    hashMap2.put(extractErrorType, 1);
                }
                if (hashMap3.containsKey(jSONObject.getString("ERR"))) {
                    hashMap3.put(jSONObject.getString("ERR"), Integer.valueOf(((Integer) hashMap3.get(jSONObject.getString("ERR"))).intValue() + 1));
                } else {
                    hashMap3.put(jSONObject.getString("ERR"), 1);
                }
                // One erroring entry is enough to mark the whole page as unsuccessful.
                str2 = "0";
            }
        }
        hashMap.put("PIT_DUR", String.valueOf(j));
        hashMap.put("PIT_TIMES", String.valueOf(this.interactions.size()));
        hashMap.put("PIT_SUC", str2);
        hashMap.put("PIT_ERR_TIMES", String.valueOf(i));
        hashMap.put("PIT_ERR_SPMURL", this.spmUrl);
        // Most frequent error type
        if (hashMap2.size() > 0) {
            Map.Entry entry = null;
            for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
                // Strict ">" keeps the first entry met on a tie, and HashMap iteration order is
                // unspecified, so ties resolve arbitrarily.
                if (entry2 != null && (entry == null || ((Integer) entry2.getValue()).intValue() > ((Integer) entry.getValue()).intValue())) {
                    entry = entry2;
                }
            }
            if (entry != null) {
                hashMap.put("PIT_ERR_ABR", entry.getKey());
                hashMap.put("PIT_ERR_ABR_TIMES", String.valueOf(entry.getValue()));
            }
        } else {
            hashMap.put("PIT_ERR_ABR", "");
            hashMap.put("PIT_ERR_ABR_TIMES", "");
        }
        // Most frequent full error
        if (hashMap3.size() > 0) {
            Map.Entry entry3 = null;
            for (Map.Entry entry4 : (Set<Map.Entry>) hashMap3.entrySet()) {
                if (entry4 != null && (entry3 == null || ((Integer) entry4.getValue()).intValue() > ((Integer) entry3.getValue()).intValue())) {
                    entry3 = entry4;
                }
            }
            if (entry3 != null) {
                hashMap.put("PIT_ERR", entry3.getKey());
            }
        } else {
            hashMap.put("PIT_ERR", "");
        }
        // Integer division: a total of 1000 over 3 entries gives "333". The key is omitted
        // entirely when there are no entries.
        if (this.interactions.size() > 0) {
            hashMap.put("PIT_AVG_DUR", String.valueOf(j / ((long) this.interactions.size())));
        }
        // The FIT_* fields describe only the first entry.
        if (this.interactions.size() > 0) {
            JSONObject jSONObject2 = this.interactions.getJSONObject(0);
            if (!TextUtils.isEmpty(jSONObject2.getString("ERR"))) {
                str = "0";
            }
            hashMap.put("FIT_SUC", str);
            hashMap.put("FIT_ERR", jSONObject2.getString("ERR"));
            if (!TextUtils.isEmpty(jSONObject2.getString("ERR"))) {
                hashMap.put("FIT_ERR_SPMURL", this.spmUrl);
                hashMap.put("FIT_ERR_ABR", extractErrorType(jSONObject2.getString("ERR")));
            } else {
                hashMap.put("FIT_ERR_SPMURL", "");
                hashMap.put("FIT_ERR_ABR", "");
            }
            hashMap.put("FIT_DUR", jSONObject2.getString("DUR"));
            // FIT_VALID_TS is never set by this class; it only arrives through keys merged in by
            // reportCustomInfo.
            if (!TextUtils.isEmpty(jSONObject2.getString("FIT_VALID_TS"))) {
                hashMap.put("FIT_VALID_DUR", String.valueOf(parseTime(this.destroyTime) - parseTime(jSONObject2.getString("FIT_VALID_TS"))));
            }
        }
        hashMap.put("PIT_INFOS", this.interactions.toJSONString());
        UniApi.getUserTracker().trackCommitEvent("page_interact_data_record", "page_zenvelix_pageInteract", hashMap);
    }

    /**
     * Merges caller keys into the current entry, overwriting existing keys including TS_PE, TS_PL,
     * DUR and ERR. Ignored once the activity is null or finishing.
     */
    public void reportCustomInfo(HashMap<String, String> hashMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, hashMap});
            return;
        }
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            if (this.interactions.size() > 0) {
                this.interactions.getJSONObject(this.interactions.size() - 1).putAll(hashMap);
            } else {
                JSONObject jSONObject = new JSONObject();
                jSONObject.putAll(hashMap);
                this.interactions.add(jSONObject);
            }
        }
    }

    /**
     * Only the latest error per entry survives, since ERR is overwritten. If no entry exists yet,
     * one holding just ERR is created, and the next resume reuses it.
     */
    public void reportError(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, str});
            return;
        }
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            if (this.interactions.size() > 0) {
                this.interactions.getJSONObject(this.interactions.size() - 1).put("ERR", str);
            } else {
                this.interactions.add(JsonPairBuilder.createJsonPair("ERR", str));
            }
        }
    }

    /**
     * Does nothing unless all three points are non-null and the description is non-empty. The
     * HotelMonitor event is sent even when the activity is null or finishing; only the entry
     * update depends on it.
     */
    public void reportError(PIErrorFactory.PointA pointA, PIErrorFactory.PointB pointB, PIErrorFactory.PointC pointC, String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, pointA, pointB, pointC, str});
        } else if (pointA != null && pointB != null && pointC != null && !TextUtils.isEmpty(str)) {
            String create = PIErrorFactory.create(pointA, pointB, pointC, str);
            String createErrorCode = PIErrorFactory.createErrorCode(pointA, pointB, pointC);
            Activity activity = this.activity;
            if (activity != null && !activity.isFinishing()) {
                if (this.interactions.size() > 0) {
                    this.interactions.getJSONObject(this.interactions.size() - 1).put("ERR", create);
                } else {
                    JSONObject createJsonPair = JsonPairBuilder.createJsonPair("ERR", create);
                    this.interactions.add(createJsonPair);
                }
            }
            HashMap hashMap = new HashMap();
            hashMap.put("pi_page", this.page);
            hashMap.put("err", create);
            hashMap.put("biz", this.biz);
            hashMap.put("spmCnt", this.spmCnt);
            hashMap.put("spmUrl", this.spmUrl);
            hashMap.put("errDesc", str);
            hashMap.put("page", "ZenvelixHotelModule");
            hashMap.put("monitorPoint", "failureMonitor");
            hashMap.put("pageUrl", "");
            hashMap.put("successCount", "0");
            hashMap.put("failCount", "1");
            hashMap.put("errorMsg", str);
            hashMap.put("errorCode", createErrorCode);
            hashMap.put("spm-cnt", this.spmCnt);
            hashMap.put("spm-url", this.spmUrl);
            hashMap.put("bizType", "Hotel");
            UniApi.getUserTracker().trackCommitEvent("HotelMonitor", null, hashMap);
        }
    }

    @Override
    public void onTargetMtopResponse(DefaultFinishEvent defaultFinishEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, defaultFinishEvent});
            return;
        }
        try {
            // Any status other than 200 is recorded as a hotel, list, network error. A response
            // with an empty description records nothing, because reportError requires one.
            if (defaultFinishEvent != null && defaultFinishEvent.getHttpCode() != 200) {
                reportError(PIErrorFactory.PointA.HOTEL, PIErrorFactory.PointB.LIST, PIErrorFactory.PointC.NET, defaultFinishEvent.getDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags the request with the activity hash, the same key used by registerMtopListener, so the
     * response can be routed back to this page. Only a config value of exactly "1" enables this.
     */
    public void addPiIdentifyKey(MTopNetTaskMessage mTopNetTaskMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{this, mTopNetTaskMessage});
        } else if (isControllerEnabled() && mTopNetTaskMessage != null && this.activity != null) {
            mTopNetTaskMessage.addHeader("pi_identify_key", String.valueOf(this.activity.hashCode()));
        }
    }

    public RemoteBusiness addPiIdentifyKey(RemoteBusiness remoteBusiness) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            return (RemoteBusiness) iSurgeon.surgeon$dispatch("18", new Object[]{this, remoteBusiness});
        }
        if (isControllerEnabled() && remoteBusiness != null && this.activity != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("pi_identify_key", String.valueOf(this.activity.hashCode()));
            remoteBusiness.headers(hashMap);
        }
        return remoteBusiness;
    }

    private boolean isControllerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("20", new Object[]{this})).booleanValue();
        }
        return "1".equals(UniApi.getConfigService().getString("zenvelix_page_interact_config", "CONTROLLER_ENABLE", null));
    }

    /**
     * Returns the text before the last dash, e.g. "x-y-z" gives "x-y". Returns null when the
     * string is empty, has no dash, or starts with its only dash.
     */
    private String extractErrorType(String str) {
        int lastIndexOf;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            return (String) iSurgeon.surgeon$dispatch("16", new Object[]{this, str});
        } else if (TextUtils.isEmpty(str) || (lastIndexOf = str.lastIndexOf("-")) <= 0) {
            return null;
        } else {
            return str.substring(0, lastIndexOf);
        }
    }

    /**
     * Returns 0 for null or non-numeric input, so missing timestamps and durations count as zero.
     */
    private long parseTime(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            return ((Long) iSurgeon.surgeon$dispatch("19", new Object[]{this, str})).longValue();
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
