// Stand-in for the item-detail SDK (com.taobao.android.detail.protocol.adapter): only the members the app calls; no service behind it.
package com.taobao.android.detail.protocol.adapter;

import com.taobao.android.trade.protocol.ImageOption;

public class DetailAdapterManager {
    public static DetailAdapterManager getImageLoaderAdapter() {
        return sInstance;
    }
    public void loadImage(String p0, Object p1, ImageOption p2) {
        
    }

    private static final DetailAdapterManager sInstance = new DetailAdapterManager();
}
