/*
 * Serializable holder of two boolean flags, both false until set. Each getter and setter first
 * defers to the static $surgeonFlag hook when it supports that accessor's id, and otherwise reads
 * or writes the field directly.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class PromptMsg implements Serializable {
    /**
     * Hotfix hook: when it supports a method id, the call is dispatched to it instead.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Despite its is prefix, this field is read by isNeedLicense and written by setNeedLicense.
     */
    private boolean isNeedLicense;
    private boolean needMarketingLicense;

    public boolean isNeedLicense() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            // The hook returns Object, so its result is cast to Boolean and unboxed before being
            // returned.
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        return this.isNeedLicense;
    }

    public boolean isNeedMarketingLicense() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        }
        return this.needMarketingLicense;
    }

    public void setNeedLicense(boolean isNeedLicense) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            // The flag is boxed with Boolean.valueOf, because the hook takes its arguments as an
            // Object array.
            iSurgeon.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(isNeedLicense)});
            return;
        }
        this.isNeedLicense = isNeedLicense;
    }

    public void setNeedMarketingLicense(boolean needMarketingLicense) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(needMarketingLicense)});
            return;
        }
        this.needMarketingLicense = needMarketingLicense;
    }
}
