// Stand-in for Global from the maker's SDK (com.ali.watchmem.global): only the members the app calls.
package com.ali.watchmem.global;

import android.os.Handler;
import android.os.HandlerThread;

/** The memory watcher's shared state: its worker thread's handler and whether the app is in front. */
public class Global {
    private static final Global INSTANCE = new Global();

    private final Handler handler;
    private volatile boolean foreground;

    private Global() {
        HandlerThread thread = new HandlerThread("watchmem");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Global getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
