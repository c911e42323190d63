/*
 * Holds a key string and a value string, both public and mutable after construction.
 */
package com.bytedance.sdk.openadsdk.imageload;

public class StringPair {
    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
