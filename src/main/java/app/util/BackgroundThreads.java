/*
 * Creates and starts a named HandlerThread, so callers can build Handlers on its Looper.
 */
package app.util;

import android.os.HandlerThread;

public final class BackgroundThreads {
    public static HandlerThread startHandlerThread(String name) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return handlerThread;
    }
}
