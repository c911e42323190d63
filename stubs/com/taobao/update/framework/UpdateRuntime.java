// Stand-in for the update SDK (com.taobao.update.framework): only the members the app calls; no service behind it.
package com.taobao.update.framework;

import android.content.SharedPreferences;

public class UpdateRuntime {
    public static UpdateRuntime getContext() {
        return sInstance;
    }
    public SharedPreferences getSharedPreferences(String p0, int p1) {
        return null;
    }

    private static final UpdateRuntime sInstance = new UpdateRuntime();
}
