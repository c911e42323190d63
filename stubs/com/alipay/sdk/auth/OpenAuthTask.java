// Stand-in for OpenAuthTask from the maker's SDK (com.alipay.sdk.auth): only the members the app calls.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/**
 * Plain stand-in for the payment app's authorization. No payment app or authorization service
 * is here: every request ends at once as not done, with no result.
 */
public class OpenAuthTask {
    /** The end code of an authorization that the payment app could not carry out. */
    public static final int NOT_INSTALLED = 4001;

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean showLoading) {
        if (callback != null) {
            callback.onResult(NOT_INSTALLED, "authorization service unavailable", null);
        }
    }

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int endCode, String memo, Bundle result);
    }
}
