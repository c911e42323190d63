package app.util;

public final class StringConcat {
    public static String concatMixed(String prefix, int middle, String suffix, int count) {
        // Ints render in decimal, so ("a", 1, "b", 2) gives "a1b2".
        return prefix + middle + suffix + count;
    }
}
