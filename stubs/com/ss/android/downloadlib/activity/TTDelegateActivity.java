// Stand-in for com.ss.android.downloadlib.activity.TTDelegateActivity of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.activity;

public class TTDelegateActivity extends android.app.Activity {
    public static void showInstallDialog(com.ss.android.downloadad.api.model.AdDownloadModel p0, com.ss.android.downloadlib.guide.install.InstallGuideCallback p1) { }
}
