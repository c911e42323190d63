/*
 * Maps flight business types to FLIGHT (code 1) or IFLIGHT (code 5) from an int code, a bizType
 * string or a Context; every lookup that does not identify IFLIGHT falls back to FLIGHT.
 */
package com.taobao.trip.fliggybuy.biz.flight.model;

import android.content.Context;

import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;

public enum UpcBizType {
    FLIGHT(1),
    IFLIGHT(5);

    public int code;

    UpcBizType(int code) {
        this.code = code;
    }

    /**
     * Unknown codes fall back to FLIGHT, e.g. getType(3) returns FLIGHT.
     */
    public static UpcBizType getType(int code) {
        for (UpcBizType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UpcBizType.FLIGHT;
    }

    public static boolean isFlight(int code) {
        return FLIGHT.equals(code);
    }

    public static boolean isIFlight(int code) {
        return IFLIGHT.equals(code);
    }

    /**
     * Overloads rather than overrides Object.equals: it compares the numeric code, so
     * FLIGHT.equals(1) is true.
     */
    public boolean equals(int code) {
        return this.code == code;
    }

    public static boolean isFlight(String bizType) {
        // getType(String) returns only FLIGHT or IFLIGHT, so this is true for every string that
        // BizType.isIFlight rejects.
        return FLIGHT.equals(getType(bizType));
    }

    public static boolean isIFlight(String bizType) {
        return BizType.isIFlight(bizType);
    }

    public static boolean isIFlight(Context context) {
        String bizType = BizTypeUtil.getBizType(context);
        return isIFlight(bizType);
    }

    public static UpcBizType getType(String bizType) {
        if (BizType.isIFlight(bizType)) {
            return IFLIGHT;
        }
        return FLIGHT;
    }

    public static UpcBizType getType(Context context) {
        if (isIFlight(context)) {
            return IFLIGHT;
        }
        return FLIGHT;
    }
}
