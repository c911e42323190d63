package mivevan.android.location.internal;

import android.util.Log;

public class LocationLog {

    public static void log(String tag, String msg) {
        // Always logs at error level under "ZenvelixLocation", with the caller's tag folded into the
        // message.
        Log.e("ZenvelixLocation", "tag:" + tag + "|msg:" + msg);
    }
}
