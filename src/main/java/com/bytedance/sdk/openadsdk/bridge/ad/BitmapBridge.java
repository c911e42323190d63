/*
 * Adds three call codes on top of RewardBridge: one toggles a flag, one passes a bitmap with an
 * integer to render, and one wraps a callback bridge in AdBridgeWrapper before binding it. Every
 * call, including those three, then goes on to RewardBridge.call, whose result is returned, and
 * values() copies the parent's set without adding keys and caches it.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.graphics.Bitmap;

import com.bykv.bridge.proto.value.builder.BridgeValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.y.fx.gs.fx.AdBridgeWrapper;

public abstract class BitmapBridge extends RewardBridge {

    private ValueSet cachedValues2;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (i == 170101) {
            setEnabled(valueSet.booleanValue(0));
        } else if (i == 170102) {
            Bitmap bitmap = valueSet.objectValue(0, Bitmap.class);
            // The integer for renderBitmap is read from index 1, next to the bitmap at index 0.
            renderBitmap(bitmap, valueSet.intValue(1));
        } else if (i == 170103) {
            Bridge bridge = valueSet.objectValue(0, Bridge.class);
            bindCallback(new AdBridgeWrapper(bridge));
        }
        return super.call(i, valueSet, cls);
    }

    @Override
    public ValueSet values() {
        if (cachedValues2 != null) {
            return cachedValues2;
        }

        ValueSet valueSet = super.values();

        BridgeValues bridgeValues = BridgeValues.from(valueSet);

        return cachedValues2 = bridgeValues.build();
    }

    public abstract void renderBitmap(Bitmap bitmap, int i);

    public abstract void bindCallback(AdBridgeWrapper adBridge);

    public abstract void setEnabled(boolean b);
}
