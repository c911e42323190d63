// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter.helper): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.adapter.helper;

public class ImageLoadingOptions {

    public static class Builder {
        public int setImageResOnFail(int p0) {
            return 0;
        }
    }
}
