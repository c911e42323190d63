/*
 * Reads an A/B experiment once, at construction, to decide whether extra page-view calls are
 * skipped, and always enables adding the id to the url. Once resetInvokeCount has run and the
 * experiment is on, needSkipNextPvInvoke answers true for the next two calls, then false until the
 * next reset.
 */
package com.taobao.android.detail.core.detail.ipv;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;

/**
 * 控制id是否拼接到url，以及是否根据ipv_bugfix试验去除多余pv，两者配合使用
 */
public class IPVCorrector {

    private static final int MAX_INVOKE_COUNT = 2;

    private boolean needAddIdInUrl = true;

    /**
     * Starts at the cap, so nothing is skipped before the first reset.
     */
    private int mInvokeCount = MAX_INVOKE_COUNT;

    private boolean needCorrectIpv;

    public IPVCorrector() {
        needCorrectIpv = isCorrectIpvEnable();
        needAddIdInUrl = isAddIdInUrlEnable();
    }

    private boolean isCorrectIpvEnable() {
        VariationSet variationSet = UTABTest.activate("AB_Page_NewDetail_ipv_bugfix", "ipv_bugfix");
        // A missing experiment or variation turns correction off.
        if (variationSet == null) {
            return false;
        }
        Variation variation = variationSet.getVariation("ipv_bugfix");
        return variation != null && variation.getValueAsBoolean(false);
    }

    private boolean isAddIdInUrlEnable() {
        return true;
    }

    public boolean isNeedAddIdInUrl() {
        return needAddIdInUrl;
    }

    public boolean isNeedCorrectIpv() {
        return needCorrectIpv;
    }

    public boolean needSkipNextPvInvoke() {
        // After a reset the count goes 0 to 1 (skip), then 1 to 2 (skip), then stays at 2 (no
        // skip).
        if (needCorrectIpv && mInvokeCount < MAX_INVOKE_COUNT) {
            mInvokeCount += 1;
            return true;
        }

        return false;
    }

    public void resetInvokeCount() {
        mInvokeCount = 0;
    }
}
