/*
 * Appends num in decimal and then suffix to the caller's builder and returns its full text; append
 * and appendToString are aliases.
 */
package app.util;

/**
 * 将 int 和 String 都追加到 StringBuilder 并返回结果
 */
public final class IntStringAppender {

    /**
     * sb keeps the additions, so repeated calls accumulate.
     */
    public static String appendIntAndString(StringBuilder sb, int num, String suffix) {
        sb.append(num);
        sb.append(suffix);
        return sb.toString();
    }

    public static String append(StringBuilder sb, int num, String suffix) {
        return appendIntAndString(sb, num, suffix);
    }

    public static String appendToString(StringBuilder sb, int num, String suffix) {
        return appendIntAndString(sb, num, suffix);
    }
}
