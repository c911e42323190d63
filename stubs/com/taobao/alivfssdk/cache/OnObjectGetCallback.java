// Stand-in for the AliVFS cache SDK (com.taobao.alivfssdk.cache): hears an object read.
package com.taobao.alivfssdk.cache;

public interface OnObjectGetCallback<T> {
    void onObjectGetCallback(String key, T object);
}
