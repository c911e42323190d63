// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.adapter;

import com.taobao.android.detail.datasdk.protocol.adapter.core.IShareAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.helper.ImageSize;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ILogAdapter;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

/**
 * The share, log and track getters give null; the image getter gives one shared instance whose
 * decideUrl also gives null.
 */
public class DetailAdapterManager {
    public static IShareAdapter getShareAdapter() {
        return null;
    }
    public static ILogAdapter getLogAdapter() {
        return null;
    }
    public static ITrackAdapter getTrackAdapter() {
        return null;
    }
    public static DetailAdapterManager getImageLoaderAdapter() {
        return sInstance;
    }
    public String decideUrl(String p0, ImageSize p1) {
        return null;
    }

    private static final DetailAdapterManager sInstance = new DetailAdapterManager();
}
