// Stand-in for AlipayScanSdkLogger from the maker's SDK (com.alipay.scansdk.comm): only the members the app calls.
package com.alipay.scansdk.comm;

import android.util.Log;

/** The scan SDK's log: it hands each line to the platform log. */
public class AlipayScanSdkLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
