/*
 * Answers splash request queries from an IMediationSplashRequestInfo. Codes 267001 to 267004
 * return the ad network name, ad network slot ID, app ID and app key, and every other code goes to
 * SplashRequestBridge.dispatch. apply hands its array to dispatch and returns the reply.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.SplashRequestBridge;

/**
 * 用于转 IMediationSplashRequestInfo 的各项值
 */
public class SplashRequestInfoBridge extends SplashRequestBridge {

    private IMediationSplashRequestInfo requestInfo;

    public SplashRequestInfoBridge(IMediationSplashRequestInfo slot) {
        super(slot);
        this.requestInfo = slot;
    }

    @Override
    public Object dispatch(SparseArray<Object> sparseArray) {
        ValueSet valueSet = BridgeValues.from(sparseArray).build();
        int valueSetValue = valueSet.intValue(-99999987);
        switch (valueSetValue) {
            case 267001:
                // A null request info or a null getter result gives an empty string instead of
                // null. When a getter returns non-null it is called twice, once for the check and
                // once for the value.
                return String.valueOf(requestInfo != null && requestInfo.getAdNetworkName() != null ? requestInfo.getAdNetworkName() : "");
            case 267002:
                return String.valueOf(requestInfo != null && requestInfo.getAdNetworkSlotId() != null ? requestInfo.getAdNetworkSlotId() : "");
            case 267003:
                return String.valueOf(requestInfo != null && requestInfo.getAppId() != null ? requestInfo.getAppId() : "");
            case 267004:
                return String.valueOf(requestInfo != null && requestInfo.getAppkey() != null ? requestInfo.getAppkey() : "");

        }
        return super.dispatch(sparseArray);
    }

    @Override
    public Object apply(Object obj) {
        return dispatch((SparseArray<Object>) obj);
    }
}
