// Stand-in for the Taobao SDK package com.taobao.android.diva.ext.helper (com.taobao.android.diva.ext.helper): only the members the app calls; no service behind it.
package com.taobao.android.diva.ext.helper;

import android.content.Context;
import java.util.List;

public class ImageFetcher {
    public static ImageFetcher getInstance(Context p0) {
        return sInstance;
    }
    public Object fetchMultiple(List p0, Object p1) {
        return null;
    }

    private static final ImageFetcher sInstance = new ImageFetcher();
}
