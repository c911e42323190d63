// Stand-in for OnLoadTextCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.core): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core;

public interface OnLoadTextCallback {
    void onComplete(String a0);
}
