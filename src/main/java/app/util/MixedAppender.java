/*
 * Example: 3, ':', "ok" appends "3:ok"; nothing is returned, so the caller reads sb.
 */
package app.util;

/**
 * 向 StringBuilder 依次追加 int、char、String 三个值
 */
public final class MixedAppender {

    public static void appendIntCharString(StringBuilder sb, int number, char symbol, String text) {
        sb.append(number);
        sb.append(symbol);
        sb.append(text);
    }
}
