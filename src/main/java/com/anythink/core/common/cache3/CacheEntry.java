/*
 * Holds the record for one cached resource: its key, local file path, reference count, creation
 * time and expected file size, through plain getters and setters.
 */
package com.anythink.core.common.cache3;

public final class CacheEntry {

    private String key;

    private String path;

    /**
     * The cache manager reads this as the stored count, and a value of zero or less means there is
     * no usable cache.
     */
    private int refCount;

    private long createTime;

    /**
     * This is the expected byte length, and the manager treats a shorter file on disk as
     * incomplete.
     */
    private long fileSize;

    public final String getKey() {
        return this.key;
    }


    public final void setRefCount(int count) {
        this.refCount = count;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final int getRefCount() {
        return this.refCount;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final long getFileSize() {
        return this.fileSize;
    }
}
