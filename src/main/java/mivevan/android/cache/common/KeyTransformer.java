package mivevan.android.cache.common;

/**
 * Turns a key into the form a cache stores it under (a hash, a file-safe name, ...).
 */
public interface KeyTransformer {
    /** Keeps keys as they are. */
    KeyTransformer DEFAULT = new KeyTransformer() {
        @Override
        public <K> K transform(K key) {
            return key;
        }
    };

    <K> K transform(K key);
}
