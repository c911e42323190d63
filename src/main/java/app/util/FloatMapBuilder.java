/*
 * Appends the float and suffix, stores the builder's text in params under key, and returns an
 * empty builder for the next value.
 */
package app.util;

import java.util.HashMap;

public final class FloatMapBuilder {
    
    public static StringBuilder putAndReset(StringBuilder builder, float value, String suffix, HashMap params, String key) {
        builder.append(value);
        builder.append(suffix);
        params.put(key, builder.toString());
        return new StringBuilder();
    }
}
