/*
 * Intercepts load callbacks meant for a TTAdNative.FeedAdListener. Code 164102 under -99999987
 * carries a list of ad handles under key 0. Each handle is turned into a function and wrapped in a
 * NativeAdBridge, so onFeedAdLoad receives TTFeedAd objects. Any other code is passed to
 * FeedAdCallback.dispatch.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.bridge.impl.ad.FunctionConverter;
import com.bytedance.sdk.openadsdk.adapter.load.listener.impl.FeedAdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截bridge调user方的加载回调，转换广告对象
 */
public class FeedAdBridge extends FeedAdCallback {

    private final TTAdNative.FeedAdListener listener4;

    public FeedAdBridge(TTAdNative.FeedAdListener listener) {
        super(listener);
        this.listener4 = listener;
    }

    @Override
    public Object dispatch(SparseArray<Object> sparseArray) {
        int flag = ((Integer) sparseArray.get(-99999987)).intValue();
        int onFeedAdLoadValue = 164102;
        if (flag == onFeedAdLoadValue) {
            // A null list becomes empty, so onFeedAdLoad is still called. With a null listener the
            // message is consumed and the superclass never sees it.
            List<Object> ads = (List<Object>) sparseArray.get(0);
            if (ads == null) {
                ads = new ArrayList<>(0);
            }
            List<TTFeedAd> list = new ArrayList<>();
            for (Object callback : ads) {
                list.add(new NativeAdBridge(FunctionConverter.toFunction(callback)));
            }
            if (listener4 != null) {
                listener4.onFeedAdLoad(list);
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
