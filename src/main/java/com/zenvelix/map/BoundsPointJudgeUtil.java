package com.zenvelix.map;

/**
 * Tells in which region a point (WGS-84 latitude, longitude) lies, by the regions' bounding boxes:
 * mainland China, or Hong Kong and Macau.
 */
public class BoundsPointJudgeUtil {

    public static boolean isInMainlandChina(double lat, double lng) {
        boolean inChina = lat >= 3.86 && lat <= 53.56 && lng >= 73.66 && lng <= 135.05;
        boolean inTaiwan = lat >= 21.9 && lat <= 25.3 && lng >= 119.3 && lng <= 122.0;
        return inChina && !inTaiwan && !isInHongKongOrMacau(true, lat, lng);
    }

    /** With check false this is always false. */
    public static boolean isInHongKongOrMacau(boolean check, double lat, double lng) {
        if (!check) {
            return false;
        }
        boolean inHongKong = lat >= 22.15 && lat <= 22.57 && lng >= 113.83 && lng <= 114.44;
        boolean inMacau = lat >= 22.10 && lat <= 22.22 && lng >= 113.52 && lng <= 113.60;
        return inHongKong || inMacau;
    }
}
