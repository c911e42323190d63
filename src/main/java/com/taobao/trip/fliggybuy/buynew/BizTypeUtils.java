/*
 * Classifies a bizType string against codes from the BizType model, comparing case-insensitively
 * and returning false for null or empty input. ApiSettingFactory uses these checks to pick API
 * names for each business line.
 */
package com.taobao.trip.fliggybuy.buynew;

import android.text.TextUtils;

import com.taobao.trip.fliggybuy.biz.flight.model.BizType;

public class BizTypeUtils {
    public static String defaultBizType;
    /**
     * Three codes count as train, and any of them gets the train endpoints in ApiSettingFactory.
     */
    public static boolean isTrain(String bizType) {
        if (TextUtils.isEmpty(bizType))
            return false;
        return bizType.equalsIgnoreCase(BizType.TRAIN.code)
                || bizType.equalsIgnoreCase(BizType.TRAINEMILY.code) ||
                bizType.equalsIgnoreCase(BizType.TRAINTRANSFER.code);
    }

    public static boolean isCarConfirm(String bizType) {
        if (TextUtils.isEmpty(bizType))
            return false;
        return bizType.equalsIgnoreCase(BizType.CARCONFIRM.code);
    }

    public static boolean isDomesticRentCar(String bizType) {
        if (TextUtils.isEmpty(bizType))
            return false;
        return bizType.equalsIgnoreCase(BizType.DOMESTICRENTCAR.code);
    }

    public static boolean isRentCar(String bizType) {
        if (TextUtils.isEmpty(bizType))
            return false;
        return bizType.equalsIgnoreCase(BizType.RENTCAR.code);
    }

    public static boolean isTrip(String bizType) {
        if(TextUtils.isEmpty(bizType))
            return false;
        return bizType.equalsIgnoreCase(BizType.TRIP.code);
    }

    /**
     * Six codes count as flight, and a type matching any of them gets the flight endpoints in
     * ApiSettingFactory.
     */
    public static boolean isFlight(String bizType) {
        if (TextUtils.isEmpty(bizType))
            return false;
        return bizType.equalsIgnoreCase(BizType.FLIGHT.code)
                || bizType.equalsIgnoreCase(BizType.FLIGHTTRANSFER.code) ||
                bizType.equalsIgnoreCase(BizType.FLIGHTEMILY.code) ||
                bizType.equalsIgnoreCase(BizType.FLIGHT2.code) ||
                bizType.equalsIgnoreCase(BizType.IFLIGHT.code) ||
                bizType.equalsIgnoreCase(BizType.INTER.code);
    }

    public static boolean isBus(String bizType) {
        if (TextUtils.isEmpty(bizType))
            return false;
        return bizType.equalsIgnoreCase(BizType.BUS.code);
    }

    public static boolean isHotel(String bizType) {
        if (TextUtils.isEmpty(bizType))
            return false;
        return bizType.equalsIgnoreCase(BizType.HOTEL.code);
    }

    public static boolean isGrabTrain(String bizType) {
        if (TextUtils.isEmpty(bizType))
            return false;
        return bizType.equalsIgnoreCase(BizType.GRABTRAIN.code);
    }

    /**
     * Combines trip with the three car checks. Each callee already returns false for null or empty
     * input, so no guard is needed here.
     */
    public static boolean isTripOrRentCar(String bizType) {
        return isTrip(bizType) || isDomesticRentCar(bizType) || isCarConfirm(bizType) || isRentCar(bizType);
    }
}
