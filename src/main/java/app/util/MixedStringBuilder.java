/*
 * Example: 1, "/", 2, " done" appends "1/2 done" to sb, which the caller then reads.
 */
package app.util;

/**
 * 向 StringBuilder 依次追加 int、String、int、String 四个值
 */
public final class MixedStringBuilder {

    public static void appendMixed(StringBuilder sb, int n1, String s1, int n2, String s2) {
        sb.append(n1);
        sb.append(s1);
        sb.append(n2);
        sb.append(s2);
    }
}
