/*
 * Joins five strings in order; a null s1 throws, while null later arguments append "null".
 */
package app.util;

/**
 * 拼接五个字符串
 */
public final class FiveStringConcatenator {

    public static String concatFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5).toString();
    }
}
