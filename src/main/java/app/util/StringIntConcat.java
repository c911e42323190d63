package app.util;

public final class StringIntConcat {
    public static String concatInt(String str, int value) {
        // Example: ("page", 3) returns "page3".
        return str + value;
    }

    public static String concat(String str, int value) {
        return concatInt(str, value);
    }
}
