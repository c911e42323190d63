// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.utils;

import android.app.Activity;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;

public class ImageLoaderCenter {
    public static ImageLoaderCenter getLoader(Activity p0) {
        return sInstance;
    }
    public void loadImage(DetailImageView p0, CharSequence p1) {
        
    }
    public void loadImage(DetailImageView p0, String p1) {
        
    }

    /** Loads with a size and a listener; the detail image loader is not here, so the load fails. */
    public void loadImage(DetailImageView view, String url, com.taobao.android.detail.datasdk.protocol.adapter.helper.ImageSize size, com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener listener) {
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    private static final ImageLoaderCenter sInstance = new ImageLoaderCenter();
}
