// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.compare): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.compare;

public class CompareIgnoreUtils {
    public static CompareIgnoreUtils getPropertyBlackList() {
        return sInstance;
    }
    public boolean contains(String p0) {
        return false;
    }

    private static final CompareIgnoreUtils sInstance = new CompareIgnoreUtils();
}
