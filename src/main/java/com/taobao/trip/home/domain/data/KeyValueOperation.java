package com.taobao.trip.home.domain.data;

/**
 * A string key-value store.
 */
public interface KeyValueOperation {
    void putValue(String key, String value);

   String getValue(String key);
}
