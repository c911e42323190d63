// Stand-in for com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener of the Google Play Core library (not served).
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
