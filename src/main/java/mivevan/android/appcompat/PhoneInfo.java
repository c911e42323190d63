package mivevan.android.appcompat;

import android.content.Context;

/**
 * The device identifiers of the common PhoneInfo, and the identifier the device-id request
 * sends.
 */
public class PhoneInfo extends com.taobao.trip.common.util.PhoneInfo {

    /** The Android ID, the one identifier readable without a permission. */
    public static String getDeviceIdentifier(Context context) {
        return getAndroidId(context);
    }
}
