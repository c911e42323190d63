// Stand-in for the item-detail SDK (com.taobao.android.detail.core.performance.preload): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.performance.preload;

public class DetailPreloadBucket {
    public String bucketId;
}
