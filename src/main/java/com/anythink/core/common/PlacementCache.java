/*
 * Holds per-placement state used to hold back ad requests: last show times, frequency times, the
 * last error of code "4001", and per-format rule configs parsed from JSON. configs stays null
 * until parseConfig runs, and isEligible returns false until then. recordError saves the error
 * time and ad source ids. isEligible then reports whether a rule for the request's format still
 * covers that error. isInPeriod and isWithinFrequency test whether a stored timestamp plus a
 * period from the request has not yet passed.
 */
package com.anythink.core.common;

import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.PlacementConfig;
import com.anythink.core.config.PlacementSetting;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PlacementCache {

    /**
     * Keyed by the top-level JSON keys, which isEligible matches against the format id as a
     * string; each parseConfig call replaces the whole map.
     */
    Map<String,PlacementConfig> configs;

    /**
     * Last show time per placement id, set through setShowTime and compared with
     * System.currentTimeMillis.
     */
    ConcurrentHashMap<String,Long> showTimes = new ConcurrentHashMap<>();

    ConcurrentHashMap<String,Long> frequencyTimes = new ConcurrentHashMap<>();

    /**
     * adSourceId holds one id, adSourceIds is a string searched by substring, and time is when the
     * error was recorded.
     */
    public static final class ErrorRecord {
        String adSourceId;
        String adSourceIds;
        long time;
    }

    private static volatile PlacementCache instance;

    /**
     * One record per placement id; a newer error overwrites the older one's fields.
     */
    Map<String,ErrorRecord> errorInfos = new ConcurrentHashMap<>(5);
    public static PlacementCache getInstance() {
        if (instance == null) {
            synchronized (PlacementCache.class) {
                if (instance == null) {
                    instance = new PlacementCache();
                }
            }
        }
        return instance;
    }

    private PlacementCache() {

    }

    /**
     * Returns 0 when no time is stored for the placement.
     */
    public final long getFrequencyTime(String placementId) {
        Long time = frequencyTimes.get(placementId);

        return time != null ? time : 0L;
    }
    public final void setShowTime(String placementId, long time) {
        showTimes.put(placementId,time);
    }
    /**
     * Errors with any code other than "4001" are ignored. An existing record is updated in place
     * and put back.
     */
    public final void recordError(String placementId,long time,AdError adError) {
        if (!TextUtils.equals(adError.getErrorCode(), "4001")){
            return;
        }
        ErrorRecord record;
        if ((record = errorInfos.get(placementId)) == null){
            record = new ErrorRecord();
        }
        record.adSourceId = adError.getAdSourceId();
        record.adSourceIds = adError.getAdSourceIds();
        record.time = time;
        errorInfos.put(placementId,record);
    }
    /**
     * Maps the handler type to a rule type: types 1 and 3 to 7 give 3, type 8 gives 2, and any
     * other type keeps 1. It then requires that rule type in the setting's list, a saved error for
     * the placement, and a config for the request's format. It returns true when some rule's
     * window, counted from the error time, has not yet ended. Example: error at 1000 with
     * expiredTime 5000 gives true while the current time is below 6000.
     */
    public final boolean isEligible(int handlerType, PlacementSetting placementSetting, AdRequest request) {
        if (configs == null) return false;

        List<Integer> ruleTypes = placementSetting.getRuleTypes();

        if (ruleTypes.isEmpty()){
            return false;
        }

        String placementId = request.getPlacementId();
        ErrorRecord record;
        if ((record = errorInfos.get(placementId)) == null){
            return false;
        }
        // Stays 1 for handler types the switch does not list, such as 2.
        int ruleType = 1;

        switch (handlerType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                ruleType = 3;
                break;
            case 8:
                ruleType = 2;
                break;

        }
        if (!ruleTypes.contains(ruleType)){
            return false;
        }
        int formatId = request.getFormatId();
        // Format 3, for example, is looked up under key "3".
        PlacementConfig placementConfig = configs.get(String.valueOf(formatId));

        if (placementConfig == null) return false;

        List<PlacementConfig.ConfigRule> configRules = placementConfig.getRules();
        if (configRules.isEmpty()){
            return false;
        }
        try{
            configRules.toString();
            for (int i = 0; i < configRules.size(); i++) {
                PlacementConfig.ConfigRule configRule = configRules.get(i);
                if (configRule == null){
                    continue;
                }

                String adSourceId = configRule.getAdSourceId();
                if (TextUtils.isEmpty(adSourceId)){
                    continue;
                }

                long expiredTime = configRule.getExpiredTime();
                Map<String, Long> expiredTimes = configRule.getExpiredTimes();
                // A "-88888" rule acts only through its expiredTimes map: each key found as a
                // substring of the saved adSourceIds opens a window of that key's length. The
                // rule's own expiredTime is never read here.
                if (adSourceId.equals("-88888")) {
                    // 特殊处理逻辑 从record.adSourceIds 中找到expiredTimes中的key，看是否在expiredTime内
                    if (!TextUtils.isEmpty(record.adSourceIds) && expiredTimes != null && !expiredTimes.isEmpty()) {
                        for (Map.Entry<String, Long> entry : expiredTimes.entrySet()){
                            String sourceId = entry.getKey();
                            Long time = entry.getValue();
                            // A null time fails to unbox and throws, and the catch below then
                            // returns false.
                            if (time > 0 && !TextUtils.isEmpty(sourceId) && record.adSourceIds.contains(sourceId)) {
                                if (record.time + time > System.currentTimeMillis()) {
                                    return true;
                                }
                            }
                        }
                        continue;
                    }
                    continue;
                }
                // Every other rule needs a single saved ad source id.
                if (TextUtils.isEmpty(record.adSourceId)){
                    continue;
                }
                // When the error carries adSourceIds, the rule's own adSourceId is not compared.
                // Its expiredTimes are used if present; otherwise its expiredTime applies.
                if (!TextUtils.isEmpty(record.adSourceIds)) {
                    if (expiredTimes != null && !expiredTimes.isEmpty()) {
                        for (Map.Entry<String, Long> entry : expiredTimes.entrySet()){
                            String sourceId = entry.getKey();
                            Long time = entry.getValue();
                            if (time > 0 && !TextUtils.isEmpty(sourceId) && record.adSourceIds.contains(sourceId)) {
                                if (record.time + time > System.currentTimeMillis()) {
                                    return true;
                                }
                            }
                        }
                        continue;
                    }
                    if (expiredTime > 0) {
                        if (record.time + expiredTime > System.currentTimeMillis()) {
                            return true;
                        }
                        continue;
                    }
                    continue;
                }
                // Without adSourceIds, a rule counts only when its id equals the saved id, and
                // only through expiredTime; rules that have expiredTimes are skipped.
                if (adSourceId.equals(record.adSourceId)) {
                    if (expiredTimes != null && !expiredTimes.isEmpty()) {
                        continue;
                    }
                    if (expiredTime > 0) {
                        if (record.time + expiredTime > System.currentTimeMillis()) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception ends the scan, and the method returns false.
            e.printStackTrace();
        }

        return false;
    }
    /**
     * A period of 0 means no hold. Otherwise the check is inclusive: with show time 10000 and
     * period 3000 it is true through 13000 and false at 13001. With no show time stored, 0 is
     * used.
     */
    public final boolean isInPeriod(AdRequest request) {
        long period = request.getShowPeriod();
        if (period == 0) return false;
        long showTime = showTimes.get(request.getPlacementId()) != null ? showTimes.get(request.getPlacementId()) : 0L;
        return (request.getShowPeriod() + showTime) >= System.currentTimeMillis();
    }
    /**
     * Starts from a new empty map, so empty or invalid JSON leaves configs empty but non-null. A
     * bad entry is skipped on its own, and values that are not JSON objects are ignored.
     */
    public final void parseConfig(final String configInfo) {
        configs = new ConcurrentHashMap<>(3);
        try{
            if (!TextUtils.isEmpty(configInfo)){
                JSONObject placementConfigJson = new JSONObject(configInfo);
                Iterator<String> iterator = placementConfigJson.keys();
                while(iterator.hasNext()){
                    try {
                        String key = iterator.next();
                        if (!TextUtils.isEmpty(key)){
                            JSONObject configJsonObject = placementConfigJson.optJSONObject(key);
                            if (configJsonObject != null){
                                PlacementConfig config = new PlacementConfig(configJsonObject);
                                configs.put(key,config);
                            }

                        }
                    }catch (Throwable t){

                    }

                }
            }
        }catch (Throwable e){

        }
    }
    /**
     * Format type 7 and a frequency period of 0 always give false. Otherwise this uses the same
     * inclusive window as isInPeriod, based on frequencyTimes.
     */
    public final boolean isWithinFrequency(AdRequest request) {
        int formatType = request.getAdFormatType();
        if (formatType == 7){
            return false;
        }
        long frequency = request.getFrequencyPeriod();
        if (frequency == 0) return false;
        long freqTime = frequencyTimes.get(request.getPlacementId()) != null ? frequencyTimes.get(request.getPlacementId()) : 0L;

        return (request.getFrequencyPeriod() + freqTime) >= System.currentTimeMillis();
    }

}
