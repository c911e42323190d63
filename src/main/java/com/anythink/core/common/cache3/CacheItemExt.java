/*
 * Adds one free-form extra string to the key/value pair.
 */
package com.anythink.core.common.cache3;

public final class CacheItemExt extends CacheItemBase {

    String extra;

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
