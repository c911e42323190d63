// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.image): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.image;

public class ImageLoadListener {
    public void onSuccess(ImageLoadEvent p0) {
        
    }
    public void onFailure(ImageLoadEvent p0) {
        
    }
}
