// Stand-in for the update SDK (com.taobao.update.datasource): where update data would come from; no update service stands behind it, so no data arrives.
package com.taobao.update.datasource;

import android.content.Context;
import com.taobao.update.framework.UpdateLifeCycle;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateDataSource {
    private static final UpdateDataSource sInstance = new UpdateDataSource();

    /** Set by the update SDK once it is running; the stand-in never starts it. */
    public static Object h;
    public static String sPodName;
    public static Context sContext;
    public static String sourceId;

    private final Map<String, UpdateLifeCycle> listeners = new ConcurrentHashMap<>();

    public static UpdateDataSource l() {
        return sInstance;
    }

    public static UpdateDataSource getInstance() {
        return sInstance;
    }

    /** Asks for update data from that source; none is available here. */
    public void h(String from) {
    }

    public void registerListener(String type, UpdateLifeCycle listener) {
        if (type != null && listener != null) {
            listeners.put(type, listener);
        }
    }
}
