/*
 * Parses int and double text and returns the caller's default for null or unparsable input instead
 * of throwing.
 */
package com.taobao.trip.crossbusiness.hotel.utils;

/**
 * Number parsing that gives the default for null or malformed text.
 */
public class StringParseUtils {

    public static int parseInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            // The text is trimmed first, so " 12 " gives 12; "12.5" or a value outside the int
            // range throws and yields defValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static double parseDouble(String value, double defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            // Accepts forms such as "1e3" (1000.0); only NumberFormatException is caught.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
