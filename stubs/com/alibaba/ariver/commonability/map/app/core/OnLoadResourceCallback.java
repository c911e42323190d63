// Stand-in for OnLoadResourceCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.core): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core;

public interface OnLoadResourceCallback {
    void onComplete(android.webkit.WebResourceResponse webResourceResponse);
}
