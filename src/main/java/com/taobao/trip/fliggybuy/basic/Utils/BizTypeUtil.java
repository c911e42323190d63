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
    public static String getBizType(Context obj) {
        ISurgeon surgeon = $surgeonFlag;
        // When hook id "1" is supported it replaces the local lookup entirely.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{obj});
        } else if (obj == null) {
            return null;
        } else {
            if (obj instanceof ZenvelixBuyNewActivity) {
                return ((ZenvelixBuyNewActivity) obj).biz;
            }
            return null;
        }
    }

    public static boolean isIflight(Context obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((Boolean) surgeon.surgeon$dispatch("4", new Object[]{obj})).booleanValue();
        } else if ("iflight".equalsIgnoreCase(getBizType(obj))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTrain(Context obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{obj})).booleanValue();
        } else if ("train".equalsIgnoreCase(getBizType(obj))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHotel(Context obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{obj})).booleanValue();
        } else if ("hotel".equals(getBizType(obj))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTrip(Context obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{obj})).booleanValue();
        } else if ("trip".equals(getBizType(obj))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlight(Context obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{obj})).booleanValue();
        } else if ("flight".equals(getBizType(obj))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBus(Context obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{obj})).booleanValue();
        }
        if ("bus".equals(getBizType(obj))) {
            return true;
        }
        return false;
    }
}
