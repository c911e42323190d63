// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel.cache): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel.cache;

import android.content.Context;

public class UltronTemplateManager {
    public static Object getNullableInstance(String p0) {
        return null;
    }
    public static UltronTemplateManager getInstance(Context p0, String p1) {
        return sInstance;
    }

    private static final UltronTemplateManager sInstance = new UltronTemplateManager();
}
