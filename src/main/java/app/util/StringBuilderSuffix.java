/*
 * Example: "id", "=", 5 appends "id=5"; the returned text includes whatever sb held before.
 */
package app.util;

/**
 * 向 StringBuilder 依次追加两个字符串和一个 int，并返回结果
 */
public final class StringBuilderSuffix {

    public static String appendAndBuild(StringBuilder sb, String name, String separator, int value) {
        sb.append(name);
        sb.append(separator);
        sb.append(value);
        return sb.toString();
    }
}
