package mivevan.android.appbundle.core.splitinstall.remote;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * The background thread that split install and uninstall tasks of a package run on, one a package.
 */
public final class SplitInstallService {

    private static final Map<String, Handler> sHandlers = new HashMap<>();

    private SplitInstallService() {
    }

    public static synchronized Handler getHandler(String packageName) {
        Handler handler = sHandlers.get(packageName);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("split_remote_" + packageName, 10);
            thread.start();
            handler = new Handler(thread.getLooper());
            sHandlers.put(packageName, handler);
        }
        return handler;
    }
}
