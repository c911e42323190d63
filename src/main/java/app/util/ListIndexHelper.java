/*
 * Reads index size + len, so len = -1 gives the last element; an index outside 0..size−1 throws
 * IndexOutOfBoundsException.
 */
package app.util;

import java.util.ArrayList;

public final class ListIndexHelper {
    public static Object getFromEnd(ArrayList list, int len) {
        return list.get(list.size() + len);
    }
}
