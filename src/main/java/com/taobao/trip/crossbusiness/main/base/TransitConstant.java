package com.taobao.trip.crossbusiness.main.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the transit leg types, as used in the transfer list's spm codes.
 */
public class TransitConstant {
    public static final Map<String, String> typeNameMap = new HashMap<>();

    static {
        typeNameMap.put("train", "train_");
        typeNameMap.put("bus", "bus_");
        typeNameMap.put("flight", "flight_");
    }
}
