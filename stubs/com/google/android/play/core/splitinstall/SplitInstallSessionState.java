// Stand-in for com.google.android.play.core.splitinstall.SplitInstallSessionState of the Google Play Core library (not served): the state of one install session.
package com.google.android.play.core.splitinstall;

import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.List;

public class SplitInstallSessionState {
    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final List<String> moduleNames;

    public SplitInstallSessionState(int sessionId, int status, int errorCode, List<String> moduleNames) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.moduleNames = moduleNames != null ? new ArrayList<>(moduleNames) : new ArrayList<>();
    }

    public int sessionId() { return sessionId; }
    public int status() { return status; }
    public int errorCode() { return errorCode; }
    public List<String> moduleNames() { return new ArrayList<>(moduleNames); }
    /**
     * Always 0 in this stub, unlike Play Core, which reports the session's downloaded and total
     * byte counts.
     */
    public long bytesDownloaded() { return 0L; }
    public long totalBytesToDownload() { return 0L; }
    /**
     * Always null here, whereas Play Core gives an intent when the session needs user
     * confirmation.
     */
    public PendingIntent resolutionIntent() { return null; }

    public List<String> f() { return moduleNames(); }
    public int e() { return errorCode(); }
    public int h() { return status(); }
    public int i() { return sessionId(); }

    @Override
    public String toString() {
        return "SplitInstallSessionState{sessionId=" + sessionId + ", status=" + status
                + ", errorCode=" + errorCode + ", moduleNames=" + moduleNames + "}";
    }
}
