/*
 * Maps a bundle's container type, or failing that its URL, to a HomeTabSubType by case-insensitive
 * substring match. It falls back to only_flutter when neither value names a known subtype or the
 * bundle is null.
 */
package com.taobao.trip.home.innertab.ai;

import android.os.Bundle;

import com.taobao.trip.home.innertab.model.HomeTabSubType;

public class AIAskUtils {
    public static HomeTabSubType resolveSubType(Bundle args) {
        String value = args != null ? args.getString("containerType") : null;
        HomeTabSubType result = parseSubType(value);
        if (result == null) {
            value = args != null ? args.getString("url") : null;
            result = parseSubType(value);
        }
        return result != null ? result : HomeTabSubType.only_flutter;
    }

   /**
    * Substrings are checked in a fixed order and the first hit wins, so "Only_Flutter_H5"
    * lowercases to a string holding both only_flutter and flutter_h5 and yields only_flutter; a
    * null value or no match returns null.
    */
   private static HomeTabSubType parseSubType(String value) {
        if (value == null) {
            return null;
        }
        value = value.toLowerCase();
        if (value.contains("only_flutter")) {
            return HomeTabSubType.only_flutter;
        } else if (value.contains("flutter_h5")) {
            return HomeTabSubType.flutter_h5;
        } else if (value.contains("only_h5")) {
            return HomeTabSubType.only_h5;
        } else if (value.contains("h5_dx")) {
            return HomeTabSubType.h5_dx;
        }
        return null;
    }
}
