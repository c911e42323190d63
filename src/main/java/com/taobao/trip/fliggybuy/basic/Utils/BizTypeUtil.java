/*
 * Classifies the current purchase flow by reading the biz string of a ZenvelixBuyNewActivity
 * context. Each isX check compares that string with a fixed literal. Every method first asks the
 * static surgeon hook whether it supports the method's own key. If it does, the hook's result is
 * returned in place of the local logic. The isX checks all go through getBizType, so a null
 * context, any other context type or a null biz makes every one of them return false.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

public class BizTypeUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns the biz field only for a ZenvelixBuyNewActivity; a null or any other context gives
     * null.
     */
    public static String getBizType(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports key "1", its answer replaces the lookup and the null and type
        // checks below are skipped.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{context});
        } else if (context == null) {
            return null;
        } else {
            if (context instanceof ZenvelixBuyNewActivity) {
                return ((ZenvelixBuyNewActivity) context).biz;
            }
            return null;
        }
    }

    public static boolean isIflight(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((Boolean) surgeon.surgeon$dispatch("4", new Object[]{context})).booleanValue();
        } else if ("iflight".equalsIgnoreCase(getBizType(context))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTrain(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{context})).booleanValue();
        } else if ("train".equalsIgnoreCase(getBizType(context))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHotel(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{context})).booleanValue();
        } else if ("hotel".equals(getBizType(context))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTrip(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{context})).booleanValue();
        } else if ("trip".equals(getBizType(context))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlight(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{context})).booleanValue();
        } else if ("flight".equals(getBizType(context))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBus(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{context})).booleanValue();
        }
        if ("bus".equals(getBizType(context))) {
            return true;
        }
        return false;
    }
}
