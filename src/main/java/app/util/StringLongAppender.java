package app.util;

public final class StringLongAppender {
    public static void appendStringLong(StringBuilder sb, String str1, long lng, String str2) {
        // The order is str1, lng, str2: "t=", 5, "ms" adds "t=5ms".
        sb.append(str1);
        sb.append(lng);
        sb.append(str2);
    }
}
