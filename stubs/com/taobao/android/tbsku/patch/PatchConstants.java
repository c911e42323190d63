// Stand-in for the Taobao SDK package com.taobao.android.tbsku.patch (com.taobao.android.tbsku.patch): only the members the app calls; no service behind it.
package com.taobao.android.tbsku.patch;

import android.content.Context;

public class PatchConstants {
    public static PatchConstants getInstance(Context p0) {
        return sInstance;
    }
    public Object buildPatchFileName(String p0) {
        return null;
    }
    public String getPatchConfigKey() {
        return null;
    }

    private static final PatchConstants sInstance = new PatchConstants();
}
