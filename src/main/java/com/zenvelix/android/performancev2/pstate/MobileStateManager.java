/*
 * A process-wide singleton that maps Android connectivity to GOOD, MEDIUM or BAD. The context and
 * listener should be set before requests start: a null context reads as MEDIUM, and a null
 * listener hears nothing.
 */
package com.zenvelix.android.performancev2.pstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the device state while preload requests run: each time requests start after a pause,
 * the network is looked at again, and the listener hears of a state other than the last one.
 */
public class MobileStateManager {
    private static final MobileStateManager INSTANCE = new MobileStateManager();

    private Context context;
    private IState stateListener;
    private MobileState.State state;
    /**
     * True from onRequestStart until onRequestStop, so overlapping starts read the network only
     * once.
     */
    private boolean requesting;

    public static MobileStateManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setStateListener(IState listener) {
        this.stateListener = listener;
    }

    public synchronized void onRequestStart() {
        if (requesting) {
            return;
        }
        requesting = true;
        MobileState.State current = readState();
        // state is null until the first start, so the first reading always reaches the listener.
        if (current != state) {
            state = current;
            if (stateListener != null) {
                stateListener.onEnterState(current);
            }
        }
    }

    public synchronized void onRequestStop() {
        requesting = false;
    }

    /**
     * Not synchronized, and null before any request has started.
     */
    public MobileState.State getState() {
        return state;
    }

    private MobileState.State readState() {
        if (context == null) {
            return MobileState.State.MEDIUM;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return MobileState.State.BAD;
        }
        // For example, connected unmetered Wi-Fi gives GOOD, and a metered cellular link gives
        // MEDIUM.
        return manager.isActiveNetworkMetered() ? MobileState.State.MEDIUM : MobileState.State.GOOD;
    }
}
