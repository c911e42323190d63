package app.util;

public final class StringLongAppender {
    public static void appendStringLong(StringBuilder sb, String prefix, long value, String suffix) {
        // The order is prefix, value, suffix: "t=", 5, "ms" adds "t=5ms".
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
    }
}
