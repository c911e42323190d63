// Stand-in for com.cmic.promopush.PromoPush of the China Mobile carrier SDK (not served): keeps the app and push ids it is given; the carrier's service cannot be reached here, so every request answers with a failure code and no promotions.
package com.cmic.promopush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PromoPush {
    /** The code every request answers with: the carrier service is not available. */
    public static final String CODE_NOT_AVAILABLE = "-1";

    public abstract static class OnCallBack {
        public abstract void onResult(String code, List<JSONObject> promoArray, String desc);
    }

    private final String appId;
    private final String pushId;

    private PromoPush(String appId, String pushId) {
        this.appId = appId;
        this.pushId = pushId;
    }

    public static PromoPush f(Context context, String appId, String pushId) {
        return new PromoPush(appId, pushId);
    }

    /** Asks for the promotions of a contact: answered on the main thread with a failure. */
    public void h(String pushId, String contactId, final OnCallBack callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(CODE_NOT_AVAILABLE,
                    new ArrayList<>(), "The carrier SDK is not available in this build."));
        }
    }
}
