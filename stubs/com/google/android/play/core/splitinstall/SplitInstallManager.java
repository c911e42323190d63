// Stand-in for com.google.android.play.core.splitinstall.SplitInstallManager of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.splitinstall;

public class SplitInstallManager {
    public void c(mivevan.android.appbundle.installer.StateUpdateListener p0) { }
    public void d(mivevan.android.appbundle.installer.StateUpdateListener p0) { }
    public com.google.android.play.core.splitinstall.SplitInstallManager f() { return this; }
    public <R> R getSessionStates() { return null; }
    public com.google.android.play.core.splitinstall.SplitInstallManager b(com.google.android.play.core.splitinstall.SplitInstallRequest p0) { return this; }
    public void registerListener(mivevan.android.appbundle.installer.StateUpdateListener p0) { }
    public <R> R getInstalledModules() { return null; }
    public void startInstall(com.google.android.play.core.splitinstall.SplitInstallRequest p0) { }
    public <R> R cancelInstall(int p0) { return null; }
    public void unregisterListener(mivevan.android.appbundle.installer.StateUpdateListener p0) { }
    public <R> R containsAll(java.util.ArrayList p0) { return null; }
    public <R> R a(com.google.android.play.core.tasks.OnCompleteListener p0) { return null; }
}
