// Stand-in for the protodb key-value store SDK (com.taobao.android.protodb): walks a snapshot of keys.
package com.taobao.android.protodb;

import java.util.List;

public class Iterator<T> {
    private final List<T> items;
    private int index;

    Iterator(List<T> items) {
        this.items = items;
    }

    /** the next item, or null at the end */
    public T next() {
        return index < items.size() ? items.get(index++) : null;
    }
}
