/*
 * Returns a new builder that starts with prefix; a null prefix becomes "null" here, and create is
 * an alias.
 */
package app.util;

/**
 * 创建 StringBuilder 并追加一个前缀字符串
 */
public final class StringBuilderFactory2 {

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder create(String prefix) {
        return newBuilder(prefix);
    }
}
