/*
 * A mutable pair of strings, with package-visible fields that subclasses in this package read
 * directly.
 */
package com.anythink.core.common.cache3;

public class CacheItemBase {

    String key;
    String value;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
