/*
 * Appends prefix and map's value for key, "null" when get returns null, then returns the builder's
 * whole text.
 */
package app.util;

import java.util.Map;

public final class MapValueAppender {
    public static String appendMapValue(StringBuilder builder, String prefix, Map map, String key) {
        builder.append(prefix);
        builder.append(map.get(key));
        return builder.toString();
    }
}
