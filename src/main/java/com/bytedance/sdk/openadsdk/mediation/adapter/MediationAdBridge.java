/*
 * Extends SlotBridge so that two slot queries return wrapped values. For codes 266101 and 266102
 * the superclass answers first. Its native-to-banner listener is then wrapped in
 * NativeToBannerBridge, and its splash request info in SplashRequestInfoBridge. Other codes return
 * the superclass reply unchanged, and apply hands its array to dispatch and returns that reply.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeToBannerListener;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.NativeToBannerBridge;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.SlotBridge;

public class MediationAdBridge extends SlotBridge {

    public MediationAdBridge(IMediationAdSlot slot) {
        super(slot);
    }

    @Override
    public Object dispatch(SparseArray<Object> sparseArray) {
        switch (BridgeValues.from(sparseArray).build().intValue(-99999987)) {
            case 266101:
                IMediationNativeToBannerListener listener = (IMediationNativeToBannerListener) super.dispatch(sparseArray);
                return new NativeToBannerBridge(listener);
            case 266102:
                IMediationSplashRequestInfo splashRequestInfo = (IMediationSplashRequestInfo) super.dispatch(sparseArray);
                // Missing splash info yields null rather than a wrapper, whereas case 266101 wraps
                // even a null listener.
                if (splashRequestInfo != null) {
                    return new SplashRequestInfoBridge(splashRequestInfo);
                }
                return null;
        }
        return super.dispatch(sparseArray);
    }

    @Override
    public Object apply(Object obj) {
        return dispatch((SparseArray<Object>) obj);
    }
}
