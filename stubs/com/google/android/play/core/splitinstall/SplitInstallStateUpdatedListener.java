// Stand-in for com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    default void onStateUpdate(com.google.android.play.core.splitinstall.SplitInstallSessionState p0) {}
}
