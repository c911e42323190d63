// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.mainscreen.render.component): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.mainscreen.render.component;

public class PicGalleryAuraPresenter {
    public void setPicGalleryLightOffLocalData(Object p0) {
        
    }
    /** The light-off gallery's manager; none is opened here. */
    public com.taobao.android.detail.core.standard.lightoff.PicGalleryLightOffManager getPicGalleryLightOffManager() {
        return null;
    }
}
