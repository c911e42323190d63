// Stand-in for OnLoadImageCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.core): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core;

public interface OnLoadImageCallback {
    void onComplete(android.graphics.Bitmap a0);
}
