// Stand-in for com.ss.android.downloadlib.applink.AppLinkChecker of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.applink;

public class AppLinkChecker {
    public static boolean isOptEnabled(com.ss.android.downloadad.api.model.AdDownloadModel p0) { return false; }
}
