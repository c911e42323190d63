/*
 * Holds back mtop requests that hit a risk challenge and releases them once the challenge page
 * reports a result. startChallenge caches the context, Mtop and builder under a hash-code key,
 * adds the request to the ANTI pool and opens at most one challenge page at a time.
 * handleCheckResult then retries every cached request on success, or removes each one and applies
 * the server's message on failure, tracks the outcome and empties the cache. Both methods share
 * cacheMap, which they lock on, and challengeInProgress, which startChallenge sets and
 * handleCheckResult clears.
 */
package com.taobao.trip.riskmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.RequestPoolManager;
import com.taobao.trip.AppPageStack;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.util.FilterUtils;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

public class RiskManager {
    /**
     * Keys are decimal strings of entry hash codes; handleCheckResult parses them back to ints for
     * submitCallbackTask.
     */
    private final ConcurrentHashMap<String, MTopRiskCache> cacheMap = new ConcurrentHashMap<>();
    private static transient ISurgeon $surgeonFlag;
    /**
     * True from when a challenge page is opened until a check result arrives; challenges in
     * between only add to the cache.
     */
    private final AtomicBoolean challengeInProgress = new AtomicBoolean(false);

    /**
     * Holder idiom: INSTANCE is built once, on the first getInstance call, during class
     * initialization.
     */
    private static final class _Holder {
        private static final RiskManager INSTANCE = new RiskManager();
    }

    public static final RiskManager getInstance() {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "1")) {
            return (RiskManager) fieldChecker.surgeon$dispatch("1", new Object[0]);
        }
        return _Holder.INSTANCE;
    }

    private RiskManager() {
    }

    public void handleCheckResult(JSONObject checkResult) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "3")) {
            fieldChecker.surgeon$dispatch("3", new Object[]{this, checkResult});
        } else if (checkResult != null) {
            // access_id only selects which entry's API goes into CheckRiskDone; success and msg
            // apply to every cached request, and a missing success key reads as false.
            final String accessId = checkResult.getString("access_id");
            final boolean success = checkResult.getBooleanValue("success");
            final String message = checkResult.getString("msg");
            synchronized (this.cacheMap) {
                // The flag is cleared even when the cache is empty, so the next challenge can open
                // a page.
                this.challengeInProgress.set(false);
                if (!this.cacheMap.isEmpty()) {
                    for (Map.Entry<String, MTopRiskCache> next : this.cacheMap.entrySet()) {
                        final MTopRiskCache value = next.getValue();
                        // Each task captures its own cache entry and is submitted with the key
                        // parsed back to its int hash.
                        MtopSDKThreadPoolExecutorFactory.submitCallbackTask(Integer.parseInt(next.getKey()), new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon fieldChecker = $surgeonFlag;
                                if (InstrumentAPI.support(fieldChecker, "1")) {
                                    fieldChecker.surgeon$dispatch("1", new Object[]{this});
                                    return;
                                }
                                try {
                                    if (success) {
                                        RequestPoolManager.getPool("ANTI").retryRequest(value.mtop, "", (MtopBusiness) value.builder);
                                        return;
                                    }
                                    // On failure the request leaves the ANTI pool, and its stored
                                    // context, after any message update, is passed to
                                    // FilterUtils.b.
                                    RequestPoolManager.getPool("ANTI").removeRequest(value.mtop, "", (MtopBusiness) value.builder);
                                    MtopContext mtopContext = value.context;
                                    // A message of the form "code::text" replaces the response's code and message
                                    if (mtopContext.c != null && !TextUtils.isEmpty(message) && message.contains("::")) {
                                        // Example: msg "E01::Denied" sets code E01 and message
                                        // Denied; "E01::" splits to just "E01" because trailing
                                        // empty parts are dropped, so only the code changes.
                                        String[] split = message.split("::");
                                        mtopContext.c.setRetCode(split[0]);
                                        if (split.length > 1) {
                                            mtopContext.c.setRetMsg(split[1]);
                                        }
                                    }
                                    FilterUtils.b(mtopContext);
                                } catch (Exception e) {
                                    UniApi.getLogger().e(RiskManager.class.getName(), e);
                                }
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(accessId)) {
                        // The tasks above are only submitted, and the map is cleared only after
                        // this lookup, so the entry is still present here.
                        MTopRiskCache mTopRiskCache = this.cacheMap.get(accessId);
                        if (mTopRiskCache != null && !(mTopRiskCache.context == null || mTopRiskCache.context.c == null)) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("api", mTopRiskCache.context.c.getApi());
                            if (success) {
                                hashMap.put("success", "true");
                            } else {
                                hashMap.put("success", "false");
                            }
                            UniApi.getUserTracker().trackCommitEvent("CheckRiskDone", null, hashMap);
                        }
                    }
                    // Clearing under the lock applies each result to the requests cached up to
                    // now; requests cached afterwards wait for the next result.
                    this.cacheMap.clear();
                }
            }
        }
    }

    public void startChallenge(MtopContext mtopContext) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "2")) {
            fieldChecker.surgeon$dispatch("2", new Object[]{this, mtopContext});
            return;
        }
        MtopResponse mtopResponse = mtopContext.c;
        if (mtopResponse != null) {
            // If either value is null, nothing is cached or pooled and no page opens.
            Mtop mtop = mtopContext.a;
            MtopBuilder mtopBuilder = mtopContext.n;
            if (mtop != null && mtopBuilder != null) {
                MTopRiskCache mTopRiskCache = new MTopRiskCache(mtopContext, mtop, mtopBuilder);
                // The entry's hashCode string is both the cache key and the access_id handed to
                // the page, which returns it in the check result.
                String valueOf = String.valueOf(mTopRiskCache.hashCode());
                synchronized (this.cacheMap) {
                    this.cacheMap.put(valueOf, mTopRiskCache);
                }
                // Pooling the request lets handleCheckResult later retry or remove it through the
                // same ANTI pool.
                RequestPoolManager.getPool("ANTI").addToRequestPool(mtop, "", (MtopBusiness) mtopBuilder);
                String retMsg = mtopResponse.getRetMsg();
                Activity activity = AppPageStack.getTopActivity();
                // Only one challenge page is opened at a time
                if (!TextUtils.isEmpty(retMsg) && !this.challengeInProgress.getAndSet(true)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("access_id", valueOf);
                    bundle.putString("url", retMsg);
                    // With an empty retMsg the flag is left untouched and no page opens, yet the
                    // request stays cached and pooled until some later result releases it.
                    UniApi.getNavigator().openPageForResult(activity, "page://act_webview", bundle, 9981);
                }
            }
        }
    }
}
