/*
 * Keeps a per-page fpt string, read from the ut map in the current page's parameters and parsed
 * into an order-preserving map by parseBracketParams. setFpt and deleteFpt edit that map and write
 * the joined result back through updateFptUrl, which updates the page ut map, the UT page
 * properties and the global Mtop header "b-fpt". Each key that is dropped is appended to a JSON
 * "deleteFpt" page property by recordDeletedFpt. The keys ftid, fsk and frk cannot be deleted and
 * are skipped when setFpt or mergeFpt trims the string to 400 characters; getFptCore returns only
 * those keys. mergeFpt returns a merged string without writing it back, and containsFpt only
 * stores a page parameter on the TrackContext, which must be set first.
 */
package mivevan.android.tracker.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.ut.mini.UTAnalytics;

import app.util.DebugLogWithLogger;
import app.util.JsonPairBuilder;
import app.util.StringPair;

import mivevan.android.context.StaticContext;
import mivevan.android.router.ZenvelixPage;
import mivevan.android.router.RouterUtils;
import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.tracker.api.FptTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

@AutoService(FptTracker.class)
public class UTFptTracker implements FptTracker {

    /**
     * Their order here also fixes the order of entries in getFptCore's output.
     */
    private static final List<String> reservedFptKeys = Arrays.asList(new String[]{"ftid","fsk","frk"});
    private TrackContext trackContext;

    /**
     * Appends a {key, reason} entry to the JSON array kept under the "deleteFpt" page property,
     * keeping earlier entries, so repeated deletions accumulate; a null page does nothing.
     */
    private void recordDeletedFpt(Object pageObj, String key, String reason) {

        if (pageObj == null) return;
        UniApi.getLogger().d("Tracker.UTFptTracker",
                String.format("trackDeleteFpt: pageObj=%s, key=%s, reason=%s", pageObj.toString(), key, reason));
        String deleteFptRaw = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(pageObj).get("deleteFpt");
        // A missing property or a null parse result starts a new array.
        JSONArray deleteFptInfo = JSONArray.parseArray(deleteFptRaw);
        if (deleteFptInfo == null) {
            deleteFptInfo = new JSONArray();
        }
        JSONObject entry = JsonPairBuilder.createJsonPair("key", key);
        if (TextUtils.isEmpty(reason)) {
            // A null or empty reason is recorded as "unknow".
            reason = "unknow";
        }
        entry.put("reason", reason);
        deleteFptInfo.add(entry);
        HashMap<String, String> newProperties = new HashMap<String, String>();
        newProperties.put("deleteFpt", deleteFptInfo.toJSONString());
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObj, newProperties);

    }

    /**
     * Writes in order to the page ut map (when a current page and ut map exist), the UT page
     * properties, then the Mtop header; a throwable is logged and swallowed, so writes done before
     * it remain.
     */
    private void updateFptUrl(Object pageObj, String fptValue) {
        try {
            UniApi.getLogger().d("Tracker.UTFptTracker",
                    String.format("trackUpdateFptUrl: pageObj=%s, fpt=%s", pageObj.toString(), fptValue));
            ZenvelixPage page = RouterUtils.getCurrentPage(pageObj);
            if (page != null) {
                Map<String, String> utMap = UserTrackUtils.getUtMap(page.getPageParams());
                if (utMap != null) {
                    utMap.put("fpt", fptValue);
                }
            }
            HashMap<String, String> fptParam = new HashMap<String, String>();
            fptParam.put("fpt", fptValue);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObj, fptParam);
            Mtop.instance(null, StaticContext.context()).getMtopConfig().mtopGlobalHeaders.put("b-fpt", fptValue);
        } catch (Throwable e) {
            UniApi.getLogger().e("Tracker.UTFptTracker", "trackUpdateFptUrl", e);
        }

    }

    /**
     * Returns null when there is no current page or no ut map for it.
     */
    private String getPageFpt(Object pageObj) {

        String retFpt = null;
        ZenvelixPage page = RouterUtils.getCurrentPage(pageObj);
        if (page != null) {
            Map<String, String> utMap = UserTrackUtils.getUtMap(page.getPageParams());
            if (utMap != null) {
                retFpt = utMap.get("fpt");
            }
        }
        return retFpt;
    }

    @Override
    public boolean containsFpt(String fptKey, String fptValue) {
        UniApi.getLogger().d("Tracker.UTFptTracker", String.format("setNextPageFpt: key=%s, value=%s", fptKey, fptValue));
        // Stores the pair on trackContext whatever the value and always returns true.
        trackContext.setPageParam(fptKey, fptValue);
        return true;
    }

    @Override
    public boolean deleteFpt(Object pageObj, String key, String reason) {
        // Empty keys and reserved keys are refused with false before anything is read or logged.
        if (TextUtils.isEmpty(key)) return false;
        //reserved key
        if (reservedFptKeys.contains(key)) return false;
        UniApi.getLogger().d("Tracker.UTFptTracker",
                String.format("deleteFpt: pageObj=%s, key=%s, reason=%s", pageObj.toString(), key, reason));

        String currFptValue = getPageFpt(pageObj);

        if (!TextUtils.isEmpty(currFptValue)) {
            LinkedHashMap<String, String> fptMap = UserTrackUtils.parseBracketParams(currFptValue);
            if (fptMap.containsKey(key)) {
                fptMap.remove(key);
                // The deletion is recorded in deleteFpt before the shortened string is written
                // back; a key that is not present returns false and changes nothing.
                recordDeletedFpt(pageObj, key, reason);
                updateFptUrl(pageObj, UserTrackUtils.joinEntries(fptMap));
                return true;
            }
        }
        return false;
    }

    @Override
    public String getFpt(Object pageObj, String key) {

        String retFptValue = getPageFpt(pageObj);
        // An empty key returns the whole fpt string; otherwise only that key's value, or null when
        // the key is absent.
        if (!TextUtils.isEmpty(key)) {
            LinkedHashMap<String, String> fptMap = UserTrackUtils.parseBracketParams(retFptValue);
            retFptValue = fptMap.get(key);
        }
        DebugLogWithLogger.logDebugWith("getFpt: ", retFptValue, UniApi.getLogger(), "Tracker.UTFptTracker");
        return retFptValue;
    }

    @Override
    public String getFptCore(Object pageObj) {

        String fullFpt = getPageFpt(pageObj);
        String retValue = null;

        if (!TextUtils.isEmpty(fullFpt)) {
            StringBuilder coreFptBuilder = new StringBuilder();
            LinkedHashMap<String, String> fptMap = UserTrackUtils.parseBracketParams(fullFpt);
            // Example: a stored fpt holding ftid 1 and frk 3 gives "ftid(1)frk(3)"; no reserved
            // key gives an empty string, while an empty fpt gives null.
            for (String key: reservedFptKeys) {
                if (fptMap.containsKey(key)) {
                    coreFptBuilder.append(key).append("(").append(fptMap.get(key)).append(")");
                }
            }
            retValue = coreFptBuilder.toString();
            DebugLogWithLogger.logDebugWith("getFptCore: ", retValue, UniApi.getLogger(), "Tracker.UTFptTracker");
        } else {
            UniApi.getLogger().d("Tracker.UTFptTracker", "getFptCore: null");
        }
        return retValue;
    }

    @Override
    public String mergeFpt(Object pageObj, String destFptValue, String srcFptValue) {

        String retFptValue;
        LinkedHashMap<String,String> destFptMap = UserTrackUtils.parseBracketParams(destFptValue);
        LinkedHashMap<String,String> srcFptMap = UserTrackUtils.parseBracketParams(srcFptValue);

        for (String fptKey: srcFptMap.keySet()) {
            String fptValue = srcFptMap.get(fptKey);
            // Removing before putting moves an existing key to the end of insertion order, so with
            // dest keys a, b, c and src key b the result order is a, c, b.
            destFptMap.remove(fptKey);
            destFptMap.put(fptKey, fptValue);
        }

        String newFptValue = UserTrackUtils.joinEntries(destFptMap);
        // Non-reserved keys are removed from the front, oldest first, one at a time and each
        // recorded, until the joined length is at most 400 or the keys run out; with only reserved
        // keys left the result can stay longer than 400.
        if (newFptValue.length() > 400) {
            Iterator<String> fptIterator = destFptMap.keySet().iterator();
            while(fptIterator.hasNext()) {
                //try to remove to the limit
                String removeTestKey = fptIterator.next();
                if (reservedFptKeys.contains(removeTestKey)) {
                    continue;
                }
                recordDeletedFpt(pageObj, removeTestKey, StringPair.concatPair("combine ", srcFptValue));
                fptIterator.remove();
                if (UserTrackUtils.joinEntries(destFptMap).length() <= 400) {
                    break;
                }
            }
        }

        // The merged string is only returned, not written to the page, although any trimmed keys
        // were already recorded in deleteFpt.
        retFptValue = UserTrackUtils.joinEntries(destFptMap);
        return retFptValue;
    }

    @Override
    public boolean setFpt(Object pageObj, String key, String value) {

        // Pairs rejected by isValidTrackParam return false before the page is read or changed.
        if (!UserTrackUtils.isValidTrackParam(key, value)) return false;
        UniApi.getLogger().d("Tracker.UTFptTracker",
                String.format("setFpt: pageObj=%s, key=%s, value=%s", pageObj.toString(), key, value));
        LinkedHashMap<String, String> fptMap = UserTrackUtils.parseBracketParams(getPageFpt(pageObj));

        if (fptMap.containsKey(key)) {
            // Re-setting a key moves it to the end, making it the last candidate for trimming; the
            // key just set is evicted only after every other non-reserved key.
            fptMap.remove(key);
        }
        fptMap.put(key, value);
        String newFptValue = UserTrackUtils.joinEntries(fptMap);
        if (newFptValue.length() > 400) {
            //try to remove to the limit
            Iterator<String> fptIterator = fptMap.keySet().iterator();
            while(fptIterator.hasNext()) {
                String removeTestKey = fptIterator.next();
                if (reservedFptKeys.contains(removeTestKey)) {
                    continue;
                }

                recordDeletedFpt(pageObj, removeTestKey, StringPair.concatPair("add ", key));
                fptIterator.remove();
                if (UserTrackUtils.joinEntries(fptMap).length() <= 400) {
                    break;
                }
            }
        }
        // Returns true once the pair is valid, even if updateFptUrl logs a failure.
        updateFptUrl(pageObj, UserTrackUtils.joinEntries(fptMap));
        return true;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        // Read only by containsFpt, which fails with a null context if this was never called.
        this.trackContext = trackContext;
    }
}
