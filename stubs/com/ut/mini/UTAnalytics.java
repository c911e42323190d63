// Stand-in for the UT analytics SDK (com.ut.mini): the entry point; holds the default tracker and what the app registers.
package com.ut.mini;

import android.app.Application;
import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private final Map<String, String> sessionProperties = new HashMap<>();
    private volatile Application application;
    private volatile IUTApplication utApplication;
    private volatile boolean autoPageTrack = true;
    private volatile String userNick;
    private volatile String userId;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.application = application;
        this.utApplication = utApplication;
    }

    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }

    public boolean isAutoPageTrack() {
        return autoPageTrack;
    }

    public void updateUserAccount(String userNick, String userId) {
        this.userNick = userNick;
        this.userId = userId;
    }

    public synchronized void updateSessionProperties(Map<String, String> properties) {
        if (properties != null) {
            sessionProperties.putAll(properties);
        }
    }

    public synchronized Map<String, String> getSessionProperties() {
        return new HashMap<>(sessionProperties);
    }
}
