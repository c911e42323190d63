package app.util;

/**
 * 将字符串从 startIndex 到末尾的子串追加到 StringBuilder，并返回结果
 */
public final class SubstringAppender {

    public static String appendSubstring(String s, int startIndex, StringBuilder sb) {
        sb.append(s.substring(startIndex));
        return sb.toString();
    }

    /** Appends s[start, end) and then the suffix to sb, and returns the result. */
    public static String appendSubstring(String s, int start, int end, StringBuilder sb, String suffix) {
        SubstringSuffixAppender.appendSubstringWithSuffix(s, start, end, sb, suffix);
        return sb.toString();
    }
}
