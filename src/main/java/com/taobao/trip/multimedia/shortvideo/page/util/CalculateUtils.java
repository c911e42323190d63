package com.taobao.trip.multimedia.shortvideo.page.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import mivevan.android.uniapi.UniApi;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalculateUtils {
    /**
     * Convert an amount in cents (fen) to an amount in yuan.
     *
     * @param amount  amount in cents
     * @param scale   number of decimal places kept, extra digits are truncated
     */
    public static String centsToYuan(String amount, int scale) {
        // Returns null for null or empty input, and also when amount is not a number.
        if (TextUtils.isEmpty(amount)) {
            return null;
        }
        if ("0".equals(amount)) {
            return amount;
        }
        BigDecimal price = null;
        try {
            // Dividing by 100 always terminates, so divide() without a scale cannot throw.
            // Example: "12345", scale 2 gives 123.45; "199", scale 1 gives 1.9; "1230", scale 2
            // gives 12.30, then "12.3".
            price = new BigDecimal(amount).divide(new BigDecimal(100))
                    .setScale(scale, BigDecimal.ROUND_DOWN);
            price = price.stripTrailingZeros();

            return price.toPlainString();
        } catch (NumberFormatException e) {
            UniApi.getLogger().e("CalculateUtils", e.toString());
        }
        return price == null ? null : price.toString();
    }

    /**
     * Formats a millisecond timestamp given as a string with a SimpleDateFormat pattern.
     * Returns null for an empty timestamp and an empty string if formatting fails.
     */
    public static String formatTimestamp(@NonNull String time, @NonNull String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }

        try {
            // Locale.US fixes month and day names. A non-numeric time or a bad pattern falls to
            // the catch and yields "".
            return new SimpleDateFormat(pattern, Locale.US).format(new Date(Long.parseLong(time)));
        } catch (Exception e) {
            UniApi.getLogger().e("CalculateUtils", e.toString());
        }

        return "";
    }
}
