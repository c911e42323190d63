/*
 * Static helpers that turn numeric strings into display strings with BigDecimal division and
 * truncating rounding, plus an image width-to-height ratio with a fixed fallback. Malformed
 * numbers are logged, then give null or the fallback instead of throwing.
 */
package com.taobao.trip.destination.poi.utils;

import android.text.TextUtils;

import mivevan.android.uniapi.UniApi;

import java.math.BigDecimal;

public class CaculateUtils {
    /**
     * Divides by 2 and truncates toward zero to one decimal, e.g. "4.7" → 2.35 → "2.3". Null,
     * empty or non-numeric input returns null.
     */
    public static String halveScore(String score) {
        String result = null;
        if (TextUtils.isEmpty(score)) {
            return result;
        }
        try {
            BigDecimal b1 = new BigDecimal(score);
            BigDecimal b2 = new BigDecimal(2);
            result = b1.divide(b2).setScale(1, BigDecimal.ROUND_DOWN).toString();
        } catch (NumberFormatException e) {
            UniApi.getLogger().e("caculateScore", e.getStackTrace().toString());
        }
        return result;
    }

    /**
     * Parses both sides as integers and divides in float, e.g. "1200" and "800" give 1.5. Any
     * parse failure, including null or decimal text, returns 8.9F. A zero height gives an infinite
     * or NaN float rather than the fallback.
     */
    public static float calculateImageWHRatio(String width, String height) {
        float WHRatio = 8.9F;
        try {
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            WHRatio = (float) w / h;
            UniApi.getLogger().v("CaculateUtils", "getImageWHRatio : " + WHRatio);
        } catch (Exception e) {
            UniApi.getLogger().e("CaculateUtils", "getImageWHRatio error: " + e.toString());
            return 8.9F;
        }
        return WHRatio;
    }

    /**
     * Truncates toward zero to whole units, e.g. "1999" → "19" and "-150" → "-1". Dividing by 100
     * always terminates, so divide needs no rounding context.
     */
    public static String fenToYuan(String fen) {
        String yuan = null;
        if (TextUtils.isEmpty(fen)) {
            return yuan;
        }
        //分转元
        try {
            BigDecimal b1 = new BigDecimal(fen);
            BigDecimal b2 = new BigDecimal(100);
            yuan = b1.divide(b2).setScale(0, BigDecimal.ROUND_DOWN).toString();
        } catch (NumberFormatException e) {
            UniApi.getLogger().e("transPrice", e.getStackTrace().toString());
        }
        return yuan;
    }

    public static String fenToYuanWithScale(String fen, int scale) {
        String yuan = null;
        if (TextUtils.isEmpty(fen)) {
            return yuan;
        }
        if ("0".equals(fen)) {
            return fen;
        }
        //分转元
        try {
            BigDecimal b1 = new BigDecimal(fen);
            BigDecimal b2 = new BigDecimal(100);
            // "1990" with scale 2 gives "19.9". For "2000", stripping zeros leaves 2E+1, which
            // toPlainString prints as "20".
            yuan = b1.divide(b2).setScale(scale, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            UniApi.getLogger().e("transPrice", e.getStackTrace().toString());
        }
        return yuan;
    }
}
