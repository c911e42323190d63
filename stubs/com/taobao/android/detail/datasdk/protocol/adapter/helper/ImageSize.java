// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter.helper): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.adapter.helper;

public class ImageSize {
    public ImageSize() {
    }
    public ImageSize(int p0, int p1) {
    }
}
