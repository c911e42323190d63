/*
 * Lowercases text with the default locale, appends it to sb and returns all of sb; append is an
 * alias.
 */
package app.util;

/**
 * 向 StringBuilder 追加字符串的小写版本并返回结果
 */
public final class LowerCaseAppender {

    public static String appendLowerCase(String text, StringBuilder sb) {
        sb.append(text.toLowerCase());
        return sb.toString();
    }

    public static String append(String text, StringBuilder sb) {
        return appendLowerCase(text, sb);
    }
}
