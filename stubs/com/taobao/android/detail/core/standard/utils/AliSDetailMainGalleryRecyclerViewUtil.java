// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.utils;

import androidx.recyclerview.widget.RecyclerView;

public class AliSDetailMainGalleryRecyclerViewUtil {
    public static void notifyProgressBarChanged(RecyclerView p0) {
        
    }
    public static int findFirstVisibleItemIndex(RecyclerView p0, boolean p1) {
        return 0;
    }
}
