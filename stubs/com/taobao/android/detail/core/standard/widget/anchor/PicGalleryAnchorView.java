// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.widget.anchor): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.widget.anchor;

import android.view.View;

public class PicGalleryAnchorView extends View {
    public PicGalleryAnchorView() {
        super((android.content.Context) null);
    }
}
