/*
 * Remembers the last JSON config seen, by its toString form, and reports whether each new one
 * differs from it.
 */
package com.taobao.trip.fliggybuy.internal;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RefreshConfig implements IRefresh {
    private static transient ISurgeon $surgeonFlag;
    private String lastValue;

    @Override
    public boolean hasChanged(JSONObject config) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            // Returns false only for a non-null config whose text matches the stored one. A null
            // config stores the empty string and always returns true. Example: passing {"a":1}
            // twice gives true, then false.
            if (config != null && config.toString().equals(this.lastValue)) {
                return false;
            }
            this.lastValue = config == null ? "" : config.toString();
            return true;
        }
        return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, config})).booleanValue();
    }
}
