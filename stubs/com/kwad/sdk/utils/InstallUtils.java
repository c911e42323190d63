// Stand-in for com.kwad.sdk.utils.InstallUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class InstallUtils {
    public static class Callback {
        public void onSuccess() {}
        public void onFailure(java.lang.Throwable p0) {}
    }
    public static void installApk(java.lang.String p0, com.kwad.sdk.utils.InstallUtils.Callback p1) { }
    public static boolean tryLaunchApp(android.content.Context p0, java.lang.Object p1) { return false; }
    public static boolean isAppInstalled(java.lang.Object p0, java.lang.Object p1) { return false; }
}
