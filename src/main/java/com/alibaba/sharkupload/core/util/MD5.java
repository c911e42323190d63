/*
 * Keeps an LRU cache of up to 100 strings keyed by a string-and-position pair, and gives each
 * thread its own reusable Key instance.
 */
package com.alibaba.sharkupload.core.util;

import android.text.TextUtils;

import androidx.collection.LruCache;

public class MD5 {

    private static LruCache<Key, String> cache = new LruCache<>(100);

    /**
     * Each thread gets its own Key, created on its first get and kept for that thread afterwards.
     */
    private static ThreadLocal<Key> keyHolder = new ThreadLocal<Key>() {
        @Override
        protected Key initialValue() {
            return new Key();
        }
    };

    private static final class Key {
        String key;
        long position;

        public Key() {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof Key)) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            // Keys are equal when their positions match and their strings match; TextUtils.equals
            // treats two null strings as equal.
            return TextUtils.equals(key, Key.class.cast(obj).key)
                    && position == Key.class.cast(obj).position;
        }

        @Override
        public int hashCode() {
            // Hashes only the string, which agrees with equals because equal keys share it. Keys
            // that differ only in position collide, and a null key string throws here.
            return key.hashCode();
        }
    }

}
