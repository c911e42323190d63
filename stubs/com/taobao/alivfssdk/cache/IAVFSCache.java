// Stand-in for the AliVFS cache SDK (com.taobao.alivfssdk.cache): a cache of streams and objects by key.
package com.taobao.alivfssdk.cache;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface IAVFSCache extends Closeable {
    long getStreamLength(String owner, String key);

    boolean setStream(String owner, String key, InputStream inputStream);

    List<String> getKeys(String owner);

    boolean removeStream(String owner, String key);

    InputStream getStream(String owner, String key);

    boolean removeKey(String bizName);

    <T> void getObjectAsync(String key, Class<T> objClass, OnObjectGetCallback<T> callback);

    boolean removeObject(String bizName);

    boolean setObject(String objName, Object obj);

    boolean removeAllObjects();

    void removeObjectAsync(String key, OnObjectRemoveCallback callback);

    void removeAllObjectsAsync(OnAllObjectRemoveCallback callback);

    <T> T getObject(String objName);

    /** Same as {@link #getObject(String)}, under the short name some callers use. */
    default Object N(String objName) {
        return getObject(objName);
    }

    <T> T getObjectOfType(String objName, Class<T> objClass);

    void setObjectAsync(String objName, Object obj, OnObjectSetCallback callback);

    @Override
    void close() throws IOException;
}
