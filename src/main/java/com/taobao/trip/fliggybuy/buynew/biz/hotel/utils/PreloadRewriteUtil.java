/*
 * Holds one process-wide pending value, stored by a caller while the feature is enabled and later
 * written into a component's value field. getInstance returns a singleton created through a holder
 * class. setEnabled(true) must come before setPendingValue, because values set while disabled are
 * dropped. applyPendingValue consumes the stored value, clearing it even when nothing was written.
 * Each method first offers its call to the static $surgeonFlag dispatcher.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.utils;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;

public class PreloadRewriteUtil {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null after each applyPendingValue; an empty string is treated like null and never written.
     */
    private String pendingValue;
    /**
     * Defaults to false, so nothing is stored until setEnabled(true) is called.
     */
    private boolean enabled;

    public static final PreloadRewriteUtil getInstance(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PreloadRewriteUtil)surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return PreloadRewriteUtil.PreloadRewriteUtilHolder.instance;
    }

    private PreloadRewriteUtil(){}

    public boolean isEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean)surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return enabled;
    }

    /**
     * 将暂存的值写入组件的 value 字段，并清空暂存值
     */
    public void applyPendingValue(IDMComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, component});
        }else {
            // component must not be null. Example: a pending "x" writes value="x", while a pending
            // "" writes nothing.
            if (!TextUtils.isEmpty(pendingValue) && component.getFields() != null) {
                component.getFields().put("value", pendingValue);
            }
            // Cleared every time, so a value is applied at most once, even when the component had
            // no fields.
            pendingValue = null;
        }
    }

    /**
     * 仅在开启时暂存值
     */
    public void setPendingValue(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, value});
        } else {
            // Disabling later does not clear a value that is already stored.
            if (enabled) {
                pendingValue = value;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, enabled});
        } else {
            this.enabled = enabled;
        }
    }

    /**
     * JVM class initialization creates the instance on the first getInstance call and yields a
     * single instance across threads.
     */
    private static class PreloadRewriteUtilHolder {
        private static final PreloadRewriteUtil instance = new PreloadRewriteUtil();
    }

}
