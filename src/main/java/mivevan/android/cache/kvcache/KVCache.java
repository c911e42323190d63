package mivevan.android.cache.kvcache;

/**
 * A small persistent key-value store of strings shared across the app, found through GetIt.
 */
public interface KVCache {

    void setKeyValue(String key, String value);

    /** null when the key has no value. */
    String getValueFromKey(String key);

    void delValue(String key);
}
