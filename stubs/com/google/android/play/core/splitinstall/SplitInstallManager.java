// Stand-in for com.google.android.play.core.splitinstall.SplitInstallManager of the Google Play Core library (not served): keeps its listeners; Google Play's install service is not here, so no module is installed and every request fails with API_NOT_AVAILABLE.
package com.google.android.play.core.splitinstall;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplitInstallManager {
    private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(SplitInstallStateUpdatedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(SplitInstallStateUpdatedListener listener) { listeners.remove(listener); }

    public void c(SplitInstallStateUpdatedListener listener) { unregisterListener(listener); }

    public void d(SplitInstallStateUpdatedListener listener) { registerListener(listener); }

    /** No module is installed through Play here. */
    public Set<String> getInstalledModules() { return new HashSet<>(); }

    public Set<String> f() { return getInstalledModules(); }

    public Task<Integer> startInstall(SplitInstallRequest request) {
        return Task.forException(new SplitInstallException(SplitInstallErrorCode.API_NOT_AVAILABLE));
    }

    public Task<Integer> b(SplitInstallRequest request) { return startInstall(request); }

    public Task<Void> cancelInstall(int sessionId) {
        return Task.forException(new SplitInstallException(SplitInstallErrorCode.SESSION_NOT_FOUND));
    }

    public Task<List<SplitInstallSessionState>> getSessionStates() {
        return Task.forResult(new ArrayList<>());
    }
}
