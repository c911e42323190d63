/*
 * Appends two strings to the builder, then sets the property key to the builder's whole text.
 */
package app.util;

import java.util.Properties;

public final class PropertySetter {
    public static void appendAndSet(StringBuilder builder, String first, String second, Properties properties, String key) {
        builder.append(first);
        builder.append(second);
        properties.setProperty(key, builder.toString());
    }
}
