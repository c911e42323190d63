/*
 * Adds two independent integer fields, a count and a total, to the key/value pair, and nothing
 * links the two values.
 */
package com.anythink.core.common.cache3;

public final class CacheItemStats extends CacheItemBase {

    int count;
    int total;

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getTotal() {
        return this.total;
    }
}
