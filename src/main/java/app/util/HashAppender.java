/*
 * Appends prefix, separator, source's hash code and suffix in that order; nothing is returned, so
 * the caller reads the builder.
 */
package app.util;

public final class HashAppender {
    public static void appendWithHash(StringBuilder builder, int prefix, String separator, com.uploader.implement.e.b source, String suffix) {
        builder.append(prefix);
        builder.append(separator);
        builder.append(source.hashCode());
        builder.append(suffix);
    }
}
