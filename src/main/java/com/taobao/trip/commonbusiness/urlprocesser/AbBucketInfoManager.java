/*
 * Keeps an in-memory table of A/B rewrite rules and serves it to the URL router. fetchBucketInfo
 * checks a remote config switch, then asks MendelABManager asynchronously for the experiment data
 * of an environment-specific key. The callback URL-decodes each result's "configs" entry, parses
 * it into an AbBucketInfoNet and merges it into mAbBucketInfoMap by its authorityAndPath.
 * getBucketInfo later looks up that map with the incoming intent's data URI and commits a tracking
 * event saying whether any rules are loaded. Nothing is loaded until a fetch succeeds, so lookups
 * made before then return null.
 */
package com.taobao.trip.commonbusiness.urlprocesser;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.orange.ConfigCenter;
import com.taobao.trip.commonbusiness.mendel.MendelABManager;
import com.taobao.trip.commonbusiness.mendel.MendelBeanData;
import com.taobao.trip.commonbusiness.urlprocesser.databean.AbBucketInfoNet;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AbBucketInfoManager {
    // Hot-patch hook; supported calls are dispatched through it.
    private static transient ISurgeon $surgeonFlag;
    private static final String AB_INFO_KEY = "client_biz_ab";
    private static final String AB_INFO_KEY_RELEASE = "client_biz_ab_release";
    private static final String s_key_abBucketInfo = "ab_bucket_url";
    /**
     * Eager singleton with a private constructor, so every caller shares this instance and its
     * map.
     */
    private static final AbBucketInfoManager ourInstance = new AbBucketInfoManager();
    static final String TAG = AbBucketInfoManager.class.getSimpleName();
    /**
     * Rules keyed by authorityAndPath. Only the fetch callback writes them and getBucketInfo reads
     * them. Entries persist across fetches unless a later config removes or replaces them.
     */
    Map<String, AbBucketInfoNet> mAbBucketInfoMap = new HashMap();

    private AbBucketInfoManager() {
    }

    /**
     * Package-level accessor used by the router filter and by the launch callback in this package.
     */
    static AbBucketInfoManager getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (AbBucketInfoManager) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        return ourInstance;
    }

    public void fetchBucketInfo() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        ISurgeon iSurgeon2 = $surgeonFlag;
        // Fetching runs only when the remote value is exactly "1". The default "0" means a missing
        // config leaves the map untouched.
        boolean isAbEnabled = InstrumentAPI.support(iSurgeon2, "2") ? ((Boolean) iSurgeon2.surgeon$dispatch("2", new Object[]{this})).booleanValue() : "1".equals(ConfigCenter.getInstance().getConfig("zenvelix_common_ab_url", "vaild", "0"));
        if (isAbEnabled) {
            UniApi.getLogger().i(TAG, "start fetchBucketInfo");
            // Release builds request the release experiment key and every other environment the
            // plain one. The same release check sets the lookup key shape in getBucketInfo.
            String abInfoKey = EnvConstant.RELEASE == UniApi.getEnv().getEnvConstant() ? "client_biz_ab_release" : "client_biz_ab";
            // The request is asynchronous, so the map fills some time after this returns and
            // callers cannot expect rules right away.
            MendelABManager.getInstance().requestABInfoAsync(abInfoKey, new MendelABManager.ICallBack() {
                // Hot-patch hook; supported calls are dispatched through it.
                private static transient ISurgeon $surgeonFlag;

                @Override // com.taobao.trip.commonbusiness.mendel.MendelABManager.ICallBack
                public void callBackSuccess(Map<String, MendelBeanData> map) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, map});
                        return;
                    }
                    try {
                        if (map != null) {
                            if (!map.isEmpty()) {
                                UniApi.getLogger().i(AbBucketInfoManager.TAG, "get ABInfoAsync success data:" + map);
                                // A missing "configs" value or malformed JSON throws, and the
                                // catch below then abandons the remaining entries of this batch.
                                for (String key : map.keySet()) {
                                    MendelBeanData mendelBeanData = map.get(key);
                                    if (mendelBeanData != null) {
                                        AbBucketInfoNet abBucketInfoNet = JSON.parseObject(URLDecoder.decode(mendelBeanData.extInfo.get("configs").toString(), "UTF-8"), AbBucketInfoNet.class);
                                        if (abBucketInfoNet != null) {
                                            if (abBucketInfoNet.authorityAndPath != null) {
                                                // An empty suffixValue deletes an existing rule for
                                                // that key. Otherwise the parsed rule is stored,
                                                // replacing any earlier one, so an empty suffixValue
                                                // for a key not yet present is still stored.
                                                if (TextUtils.isEmpty(abBucketInfoNet.suffixValue) && AbBucketInfoManager.this.mAbBucketInfoMap.containsKey(abBucketInfoNet.authorityAndPath)) {
                                                    AbBucketInfoManager.this.mAbBucketInfoMap.remove(abBucketInfoNet.authorityAndPath);
                                                } else {
                                                    AbBucketInfoManager.this.mAbBucketInfoMap.put(abBucketInfoNet.authorityAndPath, abBucketInfoNet);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e(AbBucketInfoManager.TAG, e);
                    }
                }

                @Override // com.taobao.trip.commonbusiness.mendel.MendelABManager.ICallBack
                public void callBackFailue(int errorCode, String errorMsg) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(errorCode), errorMsg});
                    }
                }
            });
        }
    }

    /**
     * Returns the rule for the intent's data URI, or null when there is no data, no rule is loaded
     * or no key matches. The intent itself must be non-null.
     */
    public AbBucketInfoNet getBucketInfo(Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (AbBucketInfoNet) iSurgeon.surgeon$dispatch("3", new Object[]{this, intent});
        }
        AbBucketInfoNet abBucketInfoNet = null;
        Uri data = intent.getData();
        if (data != null) {
            Map<String, AbBucketInfoNet> map = this.mAbBucketInfoMap;
            if (!(map == null || map.isEmpty())) {
                String path = EnvConstant.RELEASE == UniApi.getEnv().getEnvConstant() ? data.getAuthority() + data.getPath() : data.getPath();
                if (this.mAbBucketInfoMap.containsKey(path)) {
                    abBucketInfoNet = this.mAbBucketInfoMap.get(path);
                }
            }
        }
        HashMap properties = new HashMap();
        Map<String, AbBucketInfoNet> map2 = this.mAbBucketInfoMap;
        // Once tracking is enabled this commits on every call: result "0" when the map is empty
        // and "1" when it holds at least one rule. Whether this intent matched is not reported.
        if (map2 == null || !map2.isEmpty() || !UniApi.getTrackSwitch().isEnabled()) {
            Map<String, AbBucketInfoNet> map3 = this.mAbBucketInfoMap;
            if (map3 != null && map3.size() > 0 && UniApi.getTrackSwitch().isEnabled()) {
                properties.put("result", "1");
                UniApi.getUserTracker().trackCommitEvent("zenvelix_biz_common_ab", null, properties);
            }
        } else {
            properties.put("result", "0");
            UniApi.getUserTracker().trackCommitEvent("zenvelix_biz_common_ab", null, properties);
        }
        return abBucketInfoNet;
    }

}
