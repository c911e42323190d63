/*
 * Adds every given item to the list in order, keeping duplicates.
 */
package app.util;

import java.util.Collections;
import java.util.List;

public final class CollectionHelper {
    public static void addAll(List<String> list, String... items) {
        Collections.addAll(list, items);
    }
}
