package com.zenvelix.commonui.widget.fliggylottie.lottiecache;

/**
 * A cache whose subclasses store values; callers use the synchronized operations, so one
 * cache may be used from several threads.
 */
public abstract class BaseCache<T> {

    protected abstract boolean doClear();

    protected abstract boolean doContainsKey(String cacheKey);

    protected abstract T doLoad(String cacheKey);

    protected abstract boolean doSave(String cacheKey, T value);

    protected abstract boolean doRemove(String cacheKey);

    /** null for a missing key or a null key. */
    public synchronized T loadSync(String cacheKey) {
        return cacheKey == null ? null : doLoad(cacheKey);
    }

    public synchronized boolean saveSync(String cacheKey, T value) {
        return cacheKey != null && value != null && doSave(cacheKey, value);
    }

    public synchronized boolean containsKey(String cacheKey) {
        return cacheKey != null && doContainsKey(cacheKey);
    }

    public synchronized boolean remove(String cacheKey) {
        return cacheKey != null && doRemove(cacheKey);
    }

    public synchronized boolean clear() {
        return doClear();
    }
}
