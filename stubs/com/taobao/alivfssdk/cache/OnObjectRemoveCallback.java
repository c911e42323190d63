// Stand-in for the AliVFS cache SDK (com.taobao.alivfssdk.cache): hears an object removal.
package com.taobao.alivfssdk.cache;

public interface OnObjectRemoveCallback {
    void onObjectRemoveCallback(String key, boolean success);
}
