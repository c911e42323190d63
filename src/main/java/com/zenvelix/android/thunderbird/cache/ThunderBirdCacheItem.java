/*
 * Holds one cache answer in the json form that getFromCache returns: the data and an error code.
 * fromString parses that text, and the no-argument constructor with the setters lets the json
 * parser fill the fields.
 */
package com.zenvelix.android.thunderbird.cache;

import com.alibaba.fastjson.JSON;

/**
 * One cache answer: the data, and the error code (0 hit, -1 miss, -2 expired).
 */
public class ThunderBirdCacheItem {
    private String data;
    private int errorCode;

    public ThunderBirdCacheItem() {
    }

    public ThunderBirdCacheItem(String data, int errorCode) {
        this.data = data;
        this.errorCode = errorCode;
    }

    public static ThunderBirdCacheItem fromString(String json) {
        ThunderBirdCacheItem item = JSON.parseObject(json, ThunderBirdCacheItem.class);
        // When parsing yields no object, the answer is treated as a miss: error code -1 with no
        // data.
        return item != null ? item : new ThunderBirdCacheItem(null, -1);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
