/*
 * Appends two strings to the builder, then stores the builder's whole text in the map under key.
 */
package app.util;

import java.util.HashMap;

public final class MapPutter {
    public static void putAppended(StringBuilder builder, String first, String second, HashMap map, String key) {
        builder.append(first);
        builder.append(second);
        map.put(key, builder.toString());
    }
}
