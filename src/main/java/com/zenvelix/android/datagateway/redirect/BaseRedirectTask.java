package com.zenvelix.android.datagateway.redirect;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

/**
 * One check of whether the home page should send the user on to another page. When several tasks
 * want a redirect, the one with the highest priority wins.
 */
public abstract class BaseRedirectTask {

    public interface RedirectTaskCallback {
        void onNeedNotRedirect();

        void onNeedRedirect(JSONObject targetPage);
    }

    public abstract int getTaskPrority();

    /** Decides, possibly asynchronously, and answers through the callback exactly once. */
    public abstract void executeTask(Context context, @NonNull RedirectTaskCallback callback);

    public abstract void redirectNewPage(Context context, JSONObject jump);
}
