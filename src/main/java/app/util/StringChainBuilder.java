/*
 * Example: "a", 2, "b", "c", "d" yields "a2bcd"; the builder is returned unfinished so callers can
 * keep appending.
 */
package app.util;

/**
 * 链式调用：new StringBuilder().append(a).append(b).append(c).append(d).append(e)
 */
public final class StringChainBuilder {

    public static StringBuilder buildChain(String s1, int num, String s2, String s3, String s4) {
        return new StringBuilder().append(s1).append(num).append(s2).append(s3).append(s4);
    }
}
