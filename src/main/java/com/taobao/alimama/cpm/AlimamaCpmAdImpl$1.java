package com.taobao.alimama.cpm;

import com.taobao.alimama.io.SharedPreferencesUtils;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

/**
 * On every config change, copies the per-minute pull limit, default "20", into shared preferences
 * as a string.
 */
class AlimamaCpmAdImpl$1 implements OrangeConfigListenerV1 {
    @Override
    public void onConfigUpdate(String namespace, boolean isFromCache) {
        TaoLog.Logd(String.format("Orange config updated in AlimamaCpmAdImpl, fromCache=%s", String.valueOf(isFromCache)));
        SharedPreferencesUtils.putString("cpm_max_pull_per_min",
                OrangeConfig.getInstance().getConfig("alimama_ad",
                        "cpm_max_pull_per_min", "20"));
    }
}
