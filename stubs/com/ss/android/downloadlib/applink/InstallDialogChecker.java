// Stand-in for com.ss.android.downloadlib.applink.InstallDialogChecker of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.applink;

public class InstallDialogChecker {
    public static boolean shouldShow(com.ss.android.downloadad.api.model.AdDownloadModel p0) { return false; }
}
