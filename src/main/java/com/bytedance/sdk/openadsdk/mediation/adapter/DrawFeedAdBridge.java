/*
 * Intercepts load callbacks meant for a TTAdNative.DrawFeedAdListener. A message whose -99999987
 * code is 172102 carries a list of ad handles under key 0. Each handle is turned into a function
 * by FunctionConverter and wrapped in a DrawFeedAdWrapper before onDrawFeedAdLoad receives the
 * list. Any other code goes to DrawFeedAdCallback.dispatch unchanged.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.bridge.impl.ad.FunctionConverter;
import com.bytedance.sdk.openadsdk.adapter.load.listener.impl.DrawFeedAdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截bridge调user方的加载回调，转换广告对象
 */
public class DrawFeedAdBridge extends DrawFeedAdCallback {
    private final TTAdNative.DrawFeedAdListener listener2;

    public DrawFeedAdBridge(TTAdNative.DrawFeedAdListener listener) {
        super(listener);
        this.listener2 = listener;
    }

    @Override
    public Object dispatch(SparseArray<Object> sparseArray) {
        int flag = ((Integer) sparseArray.get(-99999987)).intValue();
        int onDrawFeedAdLoadValue = 172102;
        if (flag == onDrawFeedAdLoadValue) {
            List<Object> ads = (List<Object>) sparseArray.get(0);
            // A missing list is treated as empty, so onDrawFeedAdLoad still fires with no ads.
            // With a null listener the message is consumed and never reaches the superclass.
            if (ads == null) {
                ads = new ArrayList<>(0);
            }
            List<TTDrawFeedAd> list = new ArrayList<>();
            for (Object callback : ads) {
                list.add(new DrawFeedAdWrapper(FunctionConverter.toFunction(callback)));
            }
            if (listener2 != null) {
                listener2.onDrawFeedAdLoad(list);
            }
            return null;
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
