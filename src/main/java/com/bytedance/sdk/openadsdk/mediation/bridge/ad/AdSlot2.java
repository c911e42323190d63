/*
 * Moves ad slot settings between AdSlotParams and keyed value sets. Going out, the static
 * buildValueSet passes each AdSlotParams getter to a fresh builder with its own numeric key.
 * Coming in, the constructor keeps a received value set, which getSlotBridge, getValueSet and
 * getCodeId read from. Both directions use extractBridge to find a nested Bridge.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.ad;

import android.text.TextUtils;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.wrapper.params.AdSlotParams;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;

import java.lang.reflect.Field;

public class AdSlot2 extends AdSlotParams {

    private final ValueSet valueSet;

    public AdSlot2(ValueSet valueSet) {
        super(valueSet);
        // A null argument is swapped for gs.c, so this field is never null; the super constructor
        // still gets the original argument.
        this.valueSet = valueSet != null ? valueSet : gs.c;
    }

    /**
     * Tries key 8260028 first and only then 260026. A throw from the second lookup is swallowed
     * and null is returned, as it is for a null value set.
     */
    private static Bridge extractBridge(ValueSet valueSet) {
        Bridge bridge = null;
        if (valueSet != null) {
            bridge = valueSet.h(8260028, Bridge.class);
            if (bridge == null) {
                try {
                    bridge = valueSet.h(260026, Bridge.class);
                } catch (Throwable ignored) {
                }
            }
        }
        return bridge;
    }

    /**
     * Same as buildValueSet with a null code id, so key 8260029 is never passed.
     */
    public static final ValueSet toValueSet(AdSlotParams adSlotParams) {
        return buildValueSet(adSlotParams, null);
    }

    /**
     * With null params the builder result is returned at once, with no slot keys. A non-empty str
     * is passed with key 8260029, the same key getCodeId reads.
     */
    public static final ValueSet buildValueSet(AdSlotParams adSlotParams, String str) {
        gs builder = gs.a();

        if (adSlotParams == null) {
            return builder.m();
        }

        builder.i(260001, adSlotParams.getAppId());
        builder.i(260002, adSlotParams.getAppKey());
        builder.i(260003, adSlotParams.getAdUnitId());
        builder.i(260004, adSlotParams.getPlacementId());
        builder.j(260005, adSlotParams.isAutoPlay());
        builder.e(260006, adSlotParams.getAdCount());
        builder.e(260007, adSlotParams.getImageWidth());

        // Ad count and image width are passed again with keys 7 and 8, and the express sizes with
        // 10 and 9 below, beside their 2600xx keys.
        builder.e(7, adSlotParams.getAdCount());
        builder.e(8, adSlotParams.getImageWidth());

        builder.d(260008, adSlotParams.getExpressWidth());
        builder.d(260009, adSlotParams.getExpressHeight());

        builder.d(10, adSlotParams.getExpressWidth());
        builder.d(9, adSlotParams.getExpressHeight());

        builder.j(260010, adSlotParams.isSupportDeepLink());
        builder.j(260011, adSlotParams.isNativeExpress());
        builder.e(2600012, adSlotParams.getMaxDuration());
        builder.i(260013, adSlotParams.getPlacementKey());
        builder.i(260014, adSlotParams.getUserData());
        builder.e(260015, adSlotParams.getOrientation());
        builder.e(260016, adSlotParams.getTimeout());
        builder.h(260017, adSlotParams.getImageSizes());
        builder.e(260018, adSlotParams.getExpressSizeType());
        builder.i(260019, adSlotParams.getMediaExtra());
        builder.e(260020, adSlotParams.getRewardType());
        builder.i(260021, adSlotParams.getRewardName());
        builder.i(260022, adSlotParams.getUserName());
        builder.h(260023, adSlotParams.getLoadType());

        // Looks up the ValueSet held by the slot through reflection.
        ValueSet internalValueSet = null;
        try {
            // getDeclaredFields covers only fields of the runtime class, not inherited ones. If
            // several fields hold a ValueSet, the last one wins, and an exception ends the scan
            // but keeps what was found.
            Field[] declaredFields = adSlotParams.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                if (field.get(adSlotParams) instanceof ValueSet) {
                    internalValueSet = (ValueSet) field.get(adSlotParams);
                }
                field.setAccessible(false);
            }
        } catch (Exception ignored) {
        }

        if (internalValueSet != null) {
            Bridge bridgeCompat = extractBridge(internalValueSet);
            builder.h(8260028, bridgeCompat);
            builder.h(260027, internalValueSet.h(260027, IMediationAdSlot.class));
        }

        builder.i(260024, adSlotParams.getAdId());
        builder.e(260025, adSlotParams.getImageHeight());
        builder.d(260008, adSlotParams.getExpressWidth());
        if (!TextUtils.isEmpty(str)) {
            builder.i(8260029, str);
        }

        return builder.m();
    }

    /**
     * Returns null when extractBridge finds nothing, so callers must check before use.
     */
    public AdSlotBridge getSlotBridge() {
        Bridge bridge = extractBridge(this.valueSet);
        if (bridge != null) {
            return new AdSlotBridge(bridge);
        }
        return null;
    }

    public ValueSet getValueSet() {
        return this.valueSet;
    }

    public String getCodeId() {
        if (this.valueSet == null) {
            return null;
        }
        return this.valueSet.h(8260029, String.class);
    }

}
