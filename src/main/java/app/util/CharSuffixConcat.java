/*
 * Returns prefix with the char added at the end; a null prefix gives "null" first.
 */
package app.util;

public final class CharSuffixConcat {

    public static String concatCharSuffix(String prefix, char c) {
        return prefix + c;
    }
}
