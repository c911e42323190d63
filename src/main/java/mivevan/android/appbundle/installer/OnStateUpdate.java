/*
 * One callback for each status of a split install session, each handed the whole session state
 * with its modules, progress and error code.
 */
package mivevan.android.appbundle.installer;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

/**
 * One hook for each state a split install session passes through.
 */
public interface OnStateUpdate {
    void onPending(SplitInstallSessionState state);

    void onDownloading(SplitInstallSessionState state);

    void onDownloaded(SplitInstallSessionState state);

    void onInstalling(SplitInstallSessionState state);

    void onInstalled(SplitInstallSessionState state);

    /**
     * The state's error code gives the reason for the failure.
     */
    void onFailed(SplitInstallSessionState state);

    void onCanceling(SplitInstallSessionState state);
}
