package mivevan.android.common.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * String checks and formatting used across the platform packages.
 */
public class StringUtils {

    private static final String DEFAULT_CHARSET = "UTF-8";

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean d(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /** True when s equals one of the candidates; a null s matches a null candidate. */
    public static boolean equalsAny(String s, String... candidates) {
        if (candidates == null) {
            return false;
        }
        for (String c : candidates) {
            if (TextUtils.equals(s, c)) {
                return true;
            }
        }
        return false;
    }

    /** True when the whole of s matches the regex; false for null input or a bad regex. */
    public static boolean matches(String s, String regex) {
        if (s == null || regex == null) {
            return false;
        }
        try {
            return Pattern.matches(regex, s);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    public static boolean g(String s, String regex) {
        return matches(s, regex);
    }

    public static boolean matchesRegex(String s, String regex) {
        return matches(s, regex);
    }

    /**
     * True when url equals pattern or the pattern, read as a regex, is found in it. A pattern
     * that is not a valid regex is looked for as plain text.
     */
    public static boolean isMatch(String url, String pattern) {
        if (isEmpty(url) || isEmpty(pattern)) {
            return false;
        }
        if (url.equals(pattern)) {
            return true;
        }
        try {
            return Pattern.compile(pattern).matcher(url).find();
        } catch (PatternSyntaxException e) {
            return url.contains(pattern);
        }
    }

    public static String concatString(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                if (p != null) {
                    sb.append(p);
                }
            }
        }
        return sb.toString();
    }

    /** The charset of a Content-Type header, UTF-8 when there is none. */
    public static String getCharset(Map<String, List<String>> headers) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() == null || !"content-type".equalsIgnoreCase(e.getKey()) || e.getValue() == null) {
                    continue;
                }
                for (String value : e.getValue()) {
                    if (value == null) {
                        continue;
                    }
                    for (String part : value.split(";")) {
                        String p = part.trim();
                        if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                            String cs = p.substring("charset=".length()).trim().replace("\"", "");
                            if (!cs.isEmpty()) {
                                return cs;
                            }
                        }
                    }
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    public static String fromHeaderFields(Map<String, List<String>> headers) {
        return getCharset(headers);
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Turns "\\uXXXX" escapes into their characters; other text is kept. */
    public static String unicodeToString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            if (i + 5 < s.length() && s.charAt(i) == '\\' && s.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: kept as text
                }
            }
            sb.append(s.charAt(i));
            i++;
        }
        return sb.toString();
    }

    /** A byte count in B, KB, MB or GB with one decimal, e.g. 1536 gives "1.5KB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    public static String formatBytes(long bytes) {
        return formatSize(bytes);
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }
}
