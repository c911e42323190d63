/*
 * Compiles regex on each call and checks that the whole input matches; matches forwards to
 * matches2.
 */
package app.util;

import java.util.regex.Pattern;

public final class RegexMatcher {
    public static boolean matches2(String regex, String input) {
        return Pattern.compile(regex).matcher(input).matches();
    }

    public static boolean matches(String regex, String input) {
        return matches2(regex, input);
    }
}
