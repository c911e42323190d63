/*
 * Intercepts full-screen video load callbacks meant for a TTAdNative.FullScreenVideoAdListener.
 * Codes 132102 and 132103 carry an ad handle under key 0, which is turned into a function and
 * wrapped in a FullScreenAdBridge. The listener then gets onFullScreenVideoAdLoad or
 * onFullScreenVideoCached respectively. Every other code goes to
 * FullScreenVideoAdCallback.dispatch.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bykv.bridge.core.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.bridge.impl.ad.FunctionConverter;
import com.bytedance.sdk.openadsdk.adapter.load.listener.impl.FullScreenVideoAdCallback;

/**
 * 拦截bridge调user方的全屏广告加载回调，转换广告对象
 */
public class FullScreenVideoBridge extends FullScreenVideoAdCallback {

    private final TTAdNative.FullScreenVideoAdListener listener3;

    public FullScreenVideoBridge(TTAdNative.FullScreenVideoAdListener listener) {
        super(listener);
        this.listener3 = listener;
    }

    @Override
    public Object dispatch(SparseArray<Object> sparseArray) {
        ValueSet valueSet = BridgeValues.from(sparseArray).build();
        int flag = valueSet.intValue(-99999987);
        switch (flag) {
            case 132102:
                // With a null listener the case breaks instead of returning, so the message falls
                // through to the superclass dispatch.
                if (listener3 != null) {
                    FullScreenAdBridge fullScreenAdBridge =
                            new FullScreenAdBridge(FunctionConverter.toFunction(valueSet.objectValue(0, Object.class)));
                    listener3.onFullScreenVideoAdLoad(fullScreenAdBridge);
                    return null;
                }
                break;
            case 132103:
                if (listener3 != null) {
                    // Each cached notification builds a new FullScreenAdBridge, so
                    // onFullScreenVideoCached receives a different instance from the one given to
                    // onFullScreenVideoAdLoad.
                    FullScreenAdBridge fullScreenAdBridge =
                            new FullScreenAdBridge(FunctionConverter.toFunction(valueSet.objectValue(0, Object.class)));
                    listener3.onFullScreenVideoCached(fullScreenAdBridge);
                    return null;
                }
                break;
        }
        super.dispatch(sparseArray);
        return null;
    }

    @Override
    public Object apply(Object obj) {
        dispatch((SparseArray<Object>) obj);
        return null;
    }


}
