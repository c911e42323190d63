/*
 * Turns split-install session updates into one hook call per status value; every hook can be
 * overridden, and most default to a debug log. onStateUpdate first filters by the observed session
 * id, then switches on state.i() to pick a hook. Subclasses override only the hooks they need, and
 * sessionId stays 0 until observeTaskId is called.
 */
package mivevan.android.appbundle.installer;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

import mivevan.android.appbundle.core.common.SplitLog;

public abstract class StateUpdateListener implements OnStateUpdate, SplitInstallStateUpdatedListener {

    /**
     * 0 by default and changed only through observeTaskId.
     */
    private int sessionId;

    public void onDownloaded(SplitInstallSessionState state) {
        SplitLog.debug("StateUpdateListener", "onDownloaded");
    }

    public void onDownloading(SplitInstallSessionState state) {
        // The null checks only guard the log; onStateUpdate calls i() on the state before
        // dispatching, so it never passes null here.
        if (state != null) SplitLog.debug("StateUpdateListener", "onDownloading-" + state);

    }

    public void onFailed(SplitInstallSessionState state) {
        if (state != null) SplitLog.debug("StateUpdateListener", "onFailed-" + state);
    }


    public void onInstalled(SplitInstallSessionState state) {
        SplitLog.debug("StateUpdateListener", "onInstalled");
    }

    public void onInstalling(SplitInstallSessionState state) {
        SplitLog.debug("StateUpdateListener", "onInstalling");
    }

    public void onPending(SplitInstallSessionState state) {
        if (state != null) SplitLog.debug("StateUpdateListener", "onPending-" + state);
    }

    @Override
    public void onStateUpdate(SplitInstallSessionState state) {
        // a session id of 0 means every session is observed
        if (sessionId == 0 || state.h() == sessionId) {
            // Values 1 to 6 and 8 map to hooks, while 7 and any other value are ignored; e.g. an
            // update with 5 calls onInstalled only.
            switch (state.i()) {
                case 1:
                    onPending(state);
                    break;
                case 2:
                    onDownloading(state);
                    break;
                case 3:
                    onDownloaded(state);
                    break;
                case 4:
                    onInstalling(state);
                    break;
                case 5:
                    onInstalled(state);
                    break;
                case 6:
                    onFailed(state);
                    break;
                case 8:
                    onCanceling(state);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * After observeTaskId(12), updates whose h() returns anything other than 12 are skipped;
     * passing 0 restores observing every session.
     */
    public void observeTaskId(int taskId) {
        SplitLog.info("StateUpdateListener", "observe task id is:" + taskId);
        this.sessionId = taskId;
    }

    /**
     * Empty by default, unlike the other hooks, so a cancelling update is silent unless a subclass
     * overrides this.
     */
    public void onCanceling(SplitInstallSessionState state) {

    }
}
