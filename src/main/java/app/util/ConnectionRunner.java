/*
 * Runnable that calls a static NetworkStatusCallback method chosen by mode: c for mode 0 and a for
 * any other mode.
 */
package app.util;

import com.taobao.android.diagnose.collector.NetworkObserver;

public final class ConnectionRunner implements Runnable {
    /**
     * connectRunner holds mode 0 and so calls c; disconnectRunner holds mode 1 and calls a. Both
     * hold no other state and can be shared.
     */
    public final static ConnectionRunner connectRunner = new app.util.ConnectionRunner(0);
    public final static ConnectionRunner disconnectRunner = new app.util.ConnectionRunner(1);
    public final int mode;

    public ConnectionRunner(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                NetworkObserver.NetworkStatusCallback.c();
                return;
            default:
                NetworkObserver.NetworkStatusCallback.a();
                return;
        }
    }
}
