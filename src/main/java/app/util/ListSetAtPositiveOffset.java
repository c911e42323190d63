/*
 * Replaces the element at size plus offset; offset must lie in -size..-1, so -1 is the last
 * element.
 */
package app.util;

import java.util.List;

public final class ListSetAtPositiveOffset {

    public static void setAtPositiveOffset(List list, int offset, String value) {
        list.set(list.size() + offset, value);
    }
}
