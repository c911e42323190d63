/*
 * Asks a handler function for a mediation ad slot. getSlot sends a new array whose -99999987 entry
 * is 8260030 and returns the reply only when it implements IMediationAdSlot; any other reply, null
 * included, gives null.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.bridge.convert.AdSlotConverter;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;

import java.util.function.Function;

public class AdSlotBridge extends AdSlotConverter {

    public static class AdSlotFetcher {
        private Function<SparseArray<Object>, Object> function;

        /**
         * The handler is stored unchecked, so it must be non-null before getSlot applies it.
         */
        public AdSlotFetcher(Function<SparseArray<Object>, Object> handler) {
            this.function = handler;
        }

        public IMediationAdSlot getSlot() {
            SparseArray<Object> array = new SparseArray<>();
            array.put(-99999987, 8260030);
            Object value = function.apply(array);
            if (value instanceof IMediationAdSlot) {
                return (IMediationAdSlot) value;
            }
            return null;
        }
    }
}
