/*
 * Appends four strings to the given builder and returns its whole content.
 */
package support;

public final class StringConcat4 {
    public static String concat4(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }
}
