// Stand-in for the Taobao SDK package com.taobao.android.weex_framework (com.taobao.android.weex_framework): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework;

import android.content.Context;

public class MUSInstanceFactory {
    public static MUSInstanceFactory getInstance() {
        return sInstance;
    }
    public MUSInstance createInstance(Context p0, MUSInstanceConfig p1) {
        return null;
    }

    private static final MUSInstanceFactory sInstance = new MUSInstanceFactory();
}
