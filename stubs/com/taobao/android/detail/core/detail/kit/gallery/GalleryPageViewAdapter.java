// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.gallery): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.gallery;

import android.app.Activity;
import java.util.ArrayList;

public class GalleryPageViewAdapter {
    public GalleryPageViewAdapter() {
    }
    public GalleryPageViewAdapter(Activity p0, int p1) {
    }

    public void setData(ArrayList p0) {
        
    }
    public Object setGalleryListener(TMGalleryListener p0) {
        return null;
    }
    public int getCount() {
        return 0;
    }
}
