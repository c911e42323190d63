/*
 * Appends text to the builder and stores the builder's full text in map under key, replacing any
 * earlier value there.
 */
package app.util;

import java.util.HashMap;

public final class BuilderMapPutter {
    
    public static void appendAndPut(StringBuilder builder, String text, HashMap map, String key) {
        builder.append(text);
        map.put(key, builder.toString());
    }
}
