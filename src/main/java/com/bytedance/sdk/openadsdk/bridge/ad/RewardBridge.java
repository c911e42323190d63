/*
 * Adds bid and splash listener registration and four read-only properties (price, ad result,
 * height, width) on top of NativeAdHandler. Unlike the sibling bridges, call() never returns
 * early: after handling 160101 or 160102 it always delegates to NativeAdHandler.call and returns
 * that result. The parent therefore also sees these two codes and decides what the caller gets
 * back.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.reward.proxy.api.callback.BidListener;
import com.bytedance.sdk.openadsdk.reward.proxy.api.callback.SplashListener;
import com.bytedance.sdk.openadsdk.reward.proxy.api.model.AdResult;

public abstract class RewardBridge extends NativeAdHandler {
    /**
     * Holds the ValueSet built on the first values() call; later calls reuse it.
     */
    private ValueSet valueCache;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Only two codes are handled here; any other code, such as 160103, goes straight to the
        // parent.
        if (i == 160101) {
            setBidListener(new BidListener(valueSet.h(0, Bridge.class)));
        } else if (i == 160102) {
            setSplashListener(new SplashListener(valueSet.h(0, Bridge.class)));
        }
        return super.call(i, valueSet, cls);
    }

    @Override
    public ValueSet values() {
        ValueSet valueSet = this.valueCache;
        if (valueSet != null) {
            return valueSet;
        }
        // The parent's ValueSet is passed into the builder, and the 1600xx keys are added on top
        // of it.
        gs builder = gs.l(super.values());
        // Primitives are boxed on each read; for example, a price of 1.5 is returned as Double 1.5
        // under key 160001.
        builder.h(160001, new ValueSet.ValueGetter<Double>() {
            @Override
            public Double get() {
                return Double.valueOf(RewardBridge.this.getPrice());
            }
        });
        builder.h(160002, new ValueSet.ValueGetter<AdResult>() {
            @Override
            public AdResult get() {
                return RewardBridge.this.getAdResult();
            }
        });
        builder.h(160003, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return Integer.valueOf(RewardBridge.this.getHeight());
            }
        });
        builder.h(160004, new ValueSet.ValueGetter<Integer>() {
            @Override
            public Integer get() {
                return Integer.valueOf(RewardBridge.this.getWidth());
            }
        });
        ValueSet built = builder.m();
        this.valueCache = built;
        return built;
    }

    public abstract AdResult getAdResult();

    public abstract int getHeight();

    public abstract double getPrice();

    public abstract int getWidth();

    public abstract void setBidListener(BidListener bidListener);

    public abstract void setSplashListener(SplashListener splashListener);
}
