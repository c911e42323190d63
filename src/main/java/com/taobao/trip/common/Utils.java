package com.taobao.trip.common;

/**
 * App-wide helpers named under the common package.
 */
public class Utils {

    /** The app's version settings; the hotel module keeps them. */
    public static class AppConfigUtils {

        public static String getAppVersion() {
            return com.taobao.trip.hotel.util.AppConfigUtils.getAppVersion();
        }
    }
}
