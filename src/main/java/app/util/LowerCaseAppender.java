package app.util;

/**
 * 向 StringBuilder 追加字符串的小写版本并返回结果
 */
public final class LowerCaseAppender {

    public static String appendLowerCase(String str, StringBuilder sb) {
        // toLowerCase uses the default locale, so results can differ with device settings.
        sb.append(str.toLowerCase());
        return sb.toString();
    }

    public static String append(String str, StringBuilder sb) {
        return appendLowerCase(str, sb);
    }
}
