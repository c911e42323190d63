package app.util;

public final class StringConcat2 {
    public static String concat(String left, String right) {
        // A null left throws NullPointerException, and a null right appends "null".
        return new StringBuilder(left).append(right).toString();
    }
}
