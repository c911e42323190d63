// Stand-in for the Taobao SDK package com.taobao.android.diva.ext.helper (com.taobao.android.diva.ext.helper): only the members the app calls; no service behind it.
package com.taobao.android.diva.ext.helper;

import android.content.Context;

public class AnimationFetcher {
    public static AnimationFetcher getInstance(Context p0) {
        return sInstance;
    }
    public Object fetch(String p0, Object p1) {
        return null;
    }

    private static final AnimationFetcher sInstance = new AnimationFetcher();
}
