// Stand-in for the item-detail SDK (com.taobao.android.detail.core.performance.conifg): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.performance.conifg;

public class DetailOptStorage {
    public static DetailOptStorage getInstance() {
        return sInstance;
    }
    public String getBucketId(Object p0) {
        return null;
    }

    private static final DetailOptStorage sInstance = new DetailOptStorage();
}
