// Stand-in for the AliVFS cache SDK (com.taobao.alivfssdk.cache): hears an object write.
package com.taobao.alivfssdk.cache;

public interface OnObjectSetCallback {
    void onObjectSetCallback(String key, boolean success);
}
