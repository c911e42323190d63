/*
 * Serializable value holding a place's country, region, address, city code and name, and
 * coordinates, with getType classifying the country.
 */
package com.taobao.trip.hotel.userData;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class Location implements Serializable {
    // Hot-patch hook: a patched method id is dispatched through it instead of running the body below.
    private static transient ISurgeon $surgeonFlag;

    public String country;

    public String province;

    public String address;

    public String cityName;

    public int cityCode;

    public double latitude;

    public double longitude;

    /**
     * Returns -1 for a null or empty country, 0 when it equals "中国" exactly, and 1 for any other
     * value. Matching is exact, so surrounding spaces yield 1.
     */
    public int getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (TextUtils.isEmpty(country)) {
            return -1;
        }
        return TextUtils.equals(country, "中国") ? 0 : 1;
    }
}
