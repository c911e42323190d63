// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.mainscreen.render.component): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.mainscreen.render.component;

public class PicGalleryAuraPresenterManager {
    public static PicGalleryAuraPresenter getPicGalleryAuraPresenter(Object p0) {
        return null;
    }
}
