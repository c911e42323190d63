/*
 * Appends the list's current element count and then suffix to the builder, returning nothing.
 */
package app.util;

import java.util.List;

public final class ListSizeAppender {
    
    public static void appendListSize(List list, StringBuilder builder, String suffix) {
        builder.append(list.size());
        builder.append(suffix);
    }
}
