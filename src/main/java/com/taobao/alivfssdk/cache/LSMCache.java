/*
 * Stores and reads byte streams in an LSDB key-value store, where each entry's key is the owner
 * and the caller's key joined by '-' through buildKey. Every insert uses the single ttl fixed when
 * open builds the instance. getKeys lists one owner's keys by scanning the key range that this
 * prefix scheme produces. The LSDB handle is the only shared state, and every method passes it a
 * freshly built Key.
 */
package com.taobao.alivfssdk.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.protodb.Config;
import com.taobao.android.protodb.Iterator;
import com.taobao.android.protodb.Key;
import com.taobao.android.protodb.LSDB;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.CharConcat;
import app.util.CharSuffixConcat;

public class LSMCache implements IAVFSCache {

    private final LSDB db;
    /**
     * Passed unchanged to every insertStream call, so all entries written by one instance get the
     * same time to live.
     */
    private final int ttl;

    private LSMCache(LSDB db, int ttl) {
        this.db = db;
        this.ttl = ttl;
    }

    @Override
    public long getStreamLength(@NonNull String owner, String key) {
        // Reports LSDB's stored size for the composite key "owner-key" without reading the data.
        return this.db.getDataSize(new Key(this.buildKey(owner, key)));
    }

    @Override
    public boolean setStream(@NonNull String owner, String key, @NonNull InputStream inputStream) {
        return this.db.insertStream(new Key(this.buildKey(owner, key)), this.ttl, inputStream);
    }

    @Override
    public List<String> getKeys(@NonNull String owner) {
        // Iterates all keys in the range ["owner-", "owner."), i.e. every key stored under this owner.
        Key start = new Key(CharSuffixConcat.concatCharSuffix(owner, '-'));
        Key end = new Key(CharSuffixConcat.concatCharSuffix(owner, '.'));
        final Iterator<Key> iterator = this.db.keyIterator(start, end);
        // A null iterator returns null, which differs from the empty list returned when the owner
        // has no keys.
        if (iterator != null) {
            final ArrayList<String> keyList = new ArrayList<>();
            while (true) {
                // The iterator signals the end of the range by returning null rather than through
                // a hasNext check.
                Key key = iterator.next();
                if (key != null) {
                    String stringKey = key.getStringKey();
                    // Strips the "owner-" prefix, so a key that itself contains '-' stays whole:
                    // "img-a-b" yields "a-b".
                    keyList.add(stringKey.substring(owner.length() + 1));
                } else {
                    return keyList;
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean removeStream(@NonNull String owner, String key) {
        return this.db.delete(new Key(this.buildKey(owner, key)));
    }

    @Override
    public InputStream getStream(@NonNull String owner, String key) {
        // The whole value is read into memory and then wrapped, so the returned stream holds no
        // database resource and needs no special closing.
        byte[] content = this.db.getBinary(new Key(this.buildKey(owner, key)));
        if (content != null) {
            return new ByteArrayInputStream(content);
        } else {
            return null;
        }
    }

    @Override
    public boolean removeKey(@NonNull String bizName) {
        // Unlike removeStream, the name is used as the raw key with no owner prefix, so
        // removeKey("img") deletes only an entry stored exactly under "img", not "img-a".
        return this.db.delete(new Key(bizName));
    }

    private String buildKey(String owner, String key) {
        // With owner "img" and key "a" this gives "img-a". Because '.' is the character right
        // after '-', such keys fall inside the ["img-", "img.") range that getKeys scans.
        return CharConcat.concatChar(owner, '-', key);
    }

    /**
     * The only way to build an instance, since the constructor is private; walSize goes into the
     * LSDB Config and ttl is kept for later inserts.
     */
    public static LSMCache open(String dirPath, int walSize, int ttl) {
        Config config = new Config();
        config.walSize = walSize;
        LSDB db = LSDB.open(dirPath, config);
        return new LSMCache(db, ttl);
    }

    @Override
    public <T> void getObjectAsync(@NonNull String key, Class<T> objClass, OnObjectGetCallback<T> callback) {

    }

    @Override
    public boolean removeObject(@NonNull String bizName) {
        return false;
    }

    @Override
    public boolean setObject(@NonNull String objName, Object obj) {
        return false;
    }

    @Override
    public boolean removeAllObjects() {
        return false;
    }

    @Override
    public void removeObjectAsync(@NonNull String key, OnObjectRemoveCallback callback) {

    }

    @Override
    public void removeAllObjectsAsync(OnAllObjectRemoveCallback callback) {

    }

    @Nullable
    @Override
    public <T> T getObject(@NonNull String objName) {
        return null;
    }

    @Nullable
    @Override
    public <T> T getObjectOfType(@NonNull String objName, Class<T> objClass) {
        return null;
    }

    @Override
    public void setObjectAsync(@NonNull String objName, Object obj, OnObjectSetCallback callback) {

    }

    @Override
    public void close() throws IOException {

    }

}
