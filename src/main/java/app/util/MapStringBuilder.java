/*
 * Appends the map's toString and a separator char, then returns the builder's full text.
 */
package app.util;

import java.util.Map;

public final class MapStringBuilder {
    public static String appendMapAndChar(StringBuilder builder, Map map, char separator) {
        builder.append(map);
        builder.append(separator);
        return builder.toString();
    }
}
