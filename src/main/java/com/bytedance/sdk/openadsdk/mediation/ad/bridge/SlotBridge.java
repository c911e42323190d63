/*
 * Exposes the getters of an IMediationAdSlot to the bridge protocol, one request id per getter.
 * apply and call both reach dispatch, which switches on the id under key -99999987 and returns the
 * matching value. Ids 266001–266012 cover the slot's flags, volume, extra object, scenario id,
 * shake-view size and Wx app id. Ids 266101–266104 give the native-to-banner listener, the splash
 * request info, and the reward name and amount, while 8260030 gives the slot itself. Unknown ids
 * and a null slot give null.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class SlotBridge implements Bridge, Function {

    private final IMediationAdSlot slot;

    public SlotBridge(IMediationAdSlot slot) {
        this.slot = slot;
    }

    public Object dispatch(SparseArray<Object> valueSetRef) {

        if (slot == null) {
            return null;
        }
        ValueSet valueSet = com.bykv.fx.fx.fx.fx.gs.k(valueSetRef).m();

        switch (valueSet.j(-99999987)) {
            case 266001:
                // Boolean.class.cast and the Float and Integer casts below only check the type of
                // the boxed getter result; they do not convert it.
                return Boolean.class.cast(slot.isSplashShakeButton());
            case 266002:
                return Boolean.class.cast(slot.isSplashPreLoad());
            case 266003:
                return Boolean.class.cast(slot.isMuted());
            case 266004:
                return Float.class.cast(slot.getVolume());
            case 266005:
                return Boolean.class.cast(slot.isUseSurfaceView());
            case 266006:
                return slot.getExtraObject();
            case 266007:
                return Boolean.class.cast(slot.isBidNotify());
            case 266008:
                return slot.getScenarioId();
            case 266009:
                return Boolean.class.cast(slot.isAllowShowCloseBtn());
            case 266010:
                return Float.class.cast(slot.getShakeViewWidth());
            case 266011:
                return Float.class.cast(slot.getShakeViewHeight());
            case 266012:
                return slot.getWxAppId();
            case 266101:
                return slot.getMediationNativeToBannerListener();
            case 266102:
                return slot.getMediationSplashRequestInfo();
            case 266103:
                return slot.getRewardName();
            case 266104:
                return Integer.class.cast(slot.getRewardAmount());
            case 8260030:
                // Returns the wrapped slot object itself, so a holder of the bridge can reach the
                // original IMediationAdSlot.
                return slot;
            default:
                return null;
        }
    }

    @Override
    public Object apply(Object valueSetRef) {
        return dispatch((android.util.SparseArray<java.lang.Object>) valueSetRef);
    }

    @Override
    public <T> T call(int bridgeFuncId, ValueSet values, Class<T> valueCls) {
        if (slot == null) {
            return null;
        }
        SparseArray<Object> valueSet = new SparseArray<>();
        if (values != null) {
            valueSet = values.m();
        }
        SparseArrayFiller.fillSparseArray(bridgeFuncId, valueSet, -99999987, -99999985, valueCls);
        Object obj = dispatch(valueSet);
        if(obj != null) {
            // The cast to T is unchecked. For example, asking for 266004 with Integer.class gets
            // the Float from getVolume, and ClassCastException appears only where the caller uses
            // it.
            return (T) obj;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return com.bykv.fx.fx.fx.fx.gs.c;
    }


}
