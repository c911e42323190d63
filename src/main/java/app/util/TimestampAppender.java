/*
 * Appends epoch milliseconds as decimal digits; sb keeps them after the call.
 */
package app.util;

/**
 * 向 StringBuilder 中追加当前时间戳，并返回字符串
 */
public final class TimestampAppender {

    public static String appendTimestamp(StringBuilder sb) {
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }
}
