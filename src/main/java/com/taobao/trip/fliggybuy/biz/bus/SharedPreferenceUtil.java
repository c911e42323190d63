/*
 * Stores one boolean, whether the insurance dialog should stay hidden, under the key
 * not_show_insurance_dialog in the private preferences file bus_createorder_normal_sp. Both static
 * methods open that file on each call through the Context returned by StaticContext.context(), so
 * that Context must exist before either method runs. Each method first offers the call to
 * $surgeonFlag under its own id, and it skips the local read or write when InstrumentAPI.support
 * accepts that id.
 */
package com.taobao.trip.fliggybuy.biz.bus;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;

public class SharedPreferenceUtil {
    private static transient ISurgeon $surgeonFlag;

    private static final String PREFERENCE_BUS_CREATE_ORDER = "bus_createorder_normal_sp";
    private static final String KEY_NOT_SHOW_INSURANCE_DIALOG = "not_show_insurance_dialog";

    /**
     * 保险弹框是否不再显示
     * @return 不再显示时为 true
     */
    public static boolean isNotShowInsuranceDialog() {
        // Id "1" names this method to the dispatcher; the dispatched result is cast and unboxed to
        // boolean, so it must be a non-null Boolean.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        SharedPreferences sp = StaticContext.context().getSharedPreferences(PREFERENCE_BUS_CREATE_ORDER,Context.MODE_PRIVATE);
        // With no stored key this yields false, so the dialog counts as not suppressed until true
        // has been saved.
        return sp.getBoolean(KEY_NOT_SHOW_INSURANCE_DIALOG , false );
    }

    /**
     * 设置保险弹框是否不再显示
     * @param isNotShow 不再显示时为 true
     */
    public static void setNotShowInsuranceDialog(boolean isNotShow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{isNotShow});
            return;
        }
        SharedPreferences sp = StaticContext.context().getSharedPreferences(PREFERENCE_BUS_CREATE_ORDER,Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread and its success flag is ignored; the
        // next isNotShowInsuranceDialog call reads back this value.
        sp.edit().putBoolean(KEY_NOT_SHOW_INSURANCE_DIALOG, isNotShow).commit();
    }
}
