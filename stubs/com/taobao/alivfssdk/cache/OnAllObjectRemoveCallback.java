// Stand-in for the AliVFS cache SDK (com.taobao.alivfssdk.cache): hears the removal of all objects.
package com.taobao.alivfssdk.cache;

public interface OnAllObjectRemoveCallback {
    void onAllObjectRemoveCallback(boolean success);
}
