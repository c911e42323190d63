// Stand-in for com.anythink.core.common.callback.t of the TopOn (AnyThink) ad SDK (not served): the SDK's global state; it keeps the context, ids and switches it is given. The SDK's encoded config blob is not decoded: no server config is ever loaded, so the global config stays absent.
package com.anythink.core.common.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class t {
    private static t instance;

    private Context context;
    private String appId;
    private String appKey;
    private int personalizedStatus;
    private String[] deniedUploadInfo = new String[0];
    private final Map<String, String> placementEvents = new HashMap<>();

    public static synchronized t O() {
        if (instance == null) {
            instance = new t();
        }
        return instance;
    }

    /** init: keeps the context and the app's ids. */
    public void C(Context context, String appId, String appKey, Object extra) {
        P(context);
        this.appId = appId;
        this.appKey = appKey;
    }

    /** setContext */
    public void P(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /** getContext */
    public Context q0() { return context; }

    public String getAppId() { return appId; }

    /** setPersonalizedAdStatus */
    public void x(int status) { personalizedStatus = status; }

    public int personalizedStatus() { return personalizedStatus; }

    /** deniedUploadDeviceInfo */
    public void L(String[] keys) { deniedUploadInfo = keys != null ? keys.clone() : new String[0]; }

    /** Records the last scenario event of a placement. */
    public void J(String placementId, Object info, String event, Object extra) {
        synchronized (placementEvents) {
            placementEvents.put(placementId, event);
        }
    }

    /** Whether a device-info key may not be uploaded. */
    public boolean d0(String key) {
        for (String k : deniedUploadInfo) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** runOnMainThread */
    public void T(Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** The global config from the server: none is ever fetched here. */
    public s Y() { return null; }

    /** Whether the SDK's server config has been loaded: never here. */
    public boolean o() { return false; }

    /** Starts the background jobs of the SDK: there is no ad server to reach, so none start. */
    public void N0() { }
}
