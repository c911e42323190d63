// Stand-in for com.google.android.play.core.splitinstall.SplitInstallManagerFactory of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.splitinstall;

public class SplitInstallManagerFactory {
    public static com.google.android.play.core.splitinstall.SplitInstallManager a(android.content.Context p0) { return null; }
    public static com.google.android.play.core.splitinstall.SplitInstallManager create(mivevan.android.appbundle.installer.MiddlewareComponentInstaller p0) { return null; }
}
