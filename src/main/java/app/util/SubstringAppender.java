package app.util;

/**
 * 将字符串从 startIndex 到末尾的子串追加到 StringBuilder，并返回结果
 */
public final class SubstringAppender {

    public static String appendSubstring(String s, int startIndex, StringBuilder sb) {
        sb.append(s.substring(startIndex));
        return sb.toString();
    }
}
