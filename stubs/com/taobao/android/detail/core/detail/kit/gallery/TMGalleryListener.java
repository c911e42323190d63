// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.gallery): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.gallery;

import android.view.View;

public class TMGalleryListener {
    public void onClick(View p0) {
        
    }
    public void onLongClick(View p0) {
        
    }
}
