/*
 * Indexes from the end: i of -1 returns the last element.
 */
package app.util;

import java.util.List;

public final class ListIndexer {
    public static Object getOffsetElement(List list, int i) {
        return list.get(list.size() + i);
    }
}
