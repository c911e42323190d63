/*
 * Holds one cached response record. Its status, URL, headers, key, creation time and expiry time
 * are fixed at construction. The body can be attached later, either as a file or as bytes, and a
 * response callback can also be set. Nothing here fills in the body or the callback, so callers
 * set them after construction and read them back through the getters, which return null until set.
 */
package com.bytedance.sdk.component.cache2;

import com.bytedance.sdk.component.gs.request.ResponseCallback;

import java.io.File;
import java.util.Map;

public class CacheEntry {
    private final boolean streamable;
    final int status;
    final String url;
    final Map<String, String> headers;
    final String key;

    final long expireTime;


    ResponseCallback callback;


    final long createTime;




    private File file = null;


    private byte[] bytes = null;


    public CacheEntry(boolean streamable, int status, String url, Map<String, String> headers, String key, long expireTime, long createTime) {
        this.streamable = streamable;
        this.status = status;
        this.url = url;
        this.headers = headers;
        this.key = key;
        this.expireTime = expireTime;
        this.createTime = createTime;
    }

    public File getFile() {
        return file;
    }

    public int getStatus() {
        return status;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getUrl() {
        return url;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Lifetime is expiry minus creation: for example, created at 1000 and expiring at 61000 gives
     * 60000, in whatever unit both times were recorded.
     */
    public long getLifetime() {
        return this.expireTime - this.createTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public boolean isStreamable() {
        return streamable;
    }
}
