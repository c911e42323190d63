/*
 * Static accessors for device identifiers: IMEI, IMSI and MAC address are fetched through Utils
 * and kept in static fields, while the Android ID and serial number are fetched on every call. The
 * getOriginal variants return the same cached IMEI and IMSI. Each method first returns the surgeon
 * dispatch result when its id is supported.
 */
package com.taobao.trip.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

@TargetApi(9)
public class PhoneInfo {
    private static transient ISurgeon $surgeonFlag;
    public static final String IMEI = "imei";
    public static final String IMSI = "imsi";
    public static final String MACADDRESS = "mac_address";
    /**
     * An empty string marks a value as not yet loaded; a null or empty result from Utils is stored
     * as is and makes the next call fetch again.
     */
    private static String imeiCache = "";
    private static String imsiCache = "";
    private static String macAddressCache = "";

    public static String getAndroidId(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{context});
        }
        return Utils.getAndroidId(context);
    }

    public static String getImei(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{context});
        }
        // The check and store are not synchronized, so concurrent first calls may each query
        // Utils, and the last store wins.
        if (!TextUtils.isEmpty(imeiCache)) {
            return imeiCache;
        }
        imeiCache = Utils.GetImeiNum(context);
        return imeiCache;
    }

    public static String getImsi(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{context});
        }
        if (!TextUtils.isEmpty(imsiCache)) {
            return imsiCache;
        }
        imsiCache = Utils.GetImsiNum(context);
        return imsiCache;
    }

    public static String getLocalMacAddress(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{context});
        }
        if (!TextUtils.isEmpty(macAddressCache)) {
            return macAddressCache;
        }
        macAddressCache = Utils.getLocalMacAddress(context);
        return macAddressCache;
    }

    public static String getOriginalImei(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{context});
        }
        // Returns the same cached value as getImei; no separate lookup is made.
        return getImei(context);
    }

    public static String getOriginalImsi(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{context});
        }
        return getImsi(context);
    }

    public static String getSerialNum() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        return Utils.getSerialNum();
    }
}
