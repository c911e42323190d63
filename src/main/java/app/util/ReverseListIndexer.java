/*
 * Counts from the end: i of 1 returns the last element, and i of 0 throws.
 */
package app.util;

import java.util.List;

public final class ReverseListIndexer {
    public static <T> T getReverseElement(List<T> list, int i) {
        return list.get(list.size() - i);
    }
}
