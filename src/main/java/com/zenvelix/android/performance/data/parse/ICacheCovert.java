package com.zenvelix.android.performance.data.parse;

/** Turns a business's cached value into the form its page reads. */
public interface ICacheCovert {
    Object covert(String key, Object cacheValue);
}
