package app.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    /** True when the whole input matches; false for a null input. */
    public static boolean matches(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }
}
