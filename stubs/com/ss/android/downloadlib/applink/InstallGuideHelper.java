// Stand-in for com.ss.android.downloadlib.applink.InstallGuideHelper of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.applink;

public class InstallGuideHelper {
    public static void showGuide(com.ss.android.downloadad.api.model.AdDownloadModel p0, com.ss.android.downloadlib.guide.install.InstallGuideCallback p1) { }
}
