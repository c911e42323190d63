/*
 * Appends head and then tail to the builder, and returns the map entry's value.
 */
package app.util;

import java.util.Map;

public final class EntryValueReader {
    public static Object appendEntryValue(StringBuilder builder, String head, String tail, Map.Entry entry) {
        builder.append(head);
        builder.append(tail);
        return entry.getValue();
    }
}
