/*
 * Replaces the element offset places from the end: size 5 and offset 1 set index 4.
 */
package app.util;

import java.util.List;

public final class ListSetAtNegativeOffset {
    
    public static void setAtNegativeOffset(List list, int offset, String value) {
        list.set(list.size() - offset, value);
    }
}
