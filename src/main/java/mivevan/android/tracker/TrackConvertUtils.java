/*
 * Converts tracking arguments from Bundles, Properties, Maps and "key=value" strings into String
 * maps, and can decode a map's values back. Values are URL-encoded with UTF-8 unless check2001
 * finds they contain only safeChars characters and valid %XX escapes. encodeValue is the shared
 * step: an empty key or value gives "", and key "gokey" passes through raw. The query helpers at
 * the end all delegate to queryToMap with encoding on, and convertMap delegates to maybeEncodeMap.
 */
package mivevan.android.tracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import mivevan.android.configcenter.ConfigCenter;
import mivevan.android.getit.GetIt;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class TrackConvertUtils {

    /**
     * Characters allowed in a value that is left unencoded:
     * ASCII letters and digits plus '+', '-', '_', '.', '*' and '%'.
     */
    static BitSet safeChars;

    static {
        // Characters at or above 128 are never set, and BitSet.get returns false for them. Any
        // non-ASCII character therefore makes check2001 fail and forces encoding.
        safeChars = new BitSet(128);

        for (int i = 'a'; i <= 'z'; i++) {
            safeChars.set(i);
        }

        for (int i = 'A'; i <= 'Z'; i++) {
            safeChars.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            safeChars.set(i);
        }
        safeChars.set('+');
        safeChars.set('-');
        safeChars.set('_');
        safeChars.set('.');
        safeChars.set('*');
        safeChars.set('%');
    }

    public static String stringOrEmpty(Object o) {
        if (o == null) {
            return "";
        }
        return o.toString();
    }

    /**
     * Empty keys are dropped. Each value is URL-decoded as UTF-8, so "a+b" becomes "a b" and "%2F"
     * becomes "/". A malformed escape such as "%zz" makes decode throw, and the raw value is kept.
     */
    public static Map<String, String> decodeValues(Map<String, String> map) {
        HashMap<String, String> output = new HashMap<String, String>();
        for (String key : map.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = stringOrEmpty(map.get(key));
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                // keep the raw value
            }
            output.put(key, value);
        }
        return output;
    }

    static String encodeValue(String key, String value) {
        // Returns "" when either key or value is null or empty, so callers can get "" for a key
        // that is present.
        if (!(!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key))) {
            return "";
        }
        if ("gokey".equals(key)) {
            return value;
        }
        // values that are already URL-safe are kept as they are
        if (check2001(value)) {
            return value;
        }
        // Example: "a b&c" fails check2001 at the space and is encoded to "a+b%26c", while "a%2Fb"
        // passes and stays as it is.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            Log.w("StackTrace", e1);
        }
        return value;
    }

    /**
     * Only uppercase A-F count, so "%2f" is not accepted as an escape. Such a value is encoded
     * again, and its '%' becomes "%25".
     */
    private static boolean isHexDigit(char x) {
        return (x >= '0' && x <= '9') || (x >= 'A' && x <= 'F');
    }

    static boolean check2001(String value) {
        // Null, empty or all-whitespace values are not counted as safe, so they go on to encoding.
        if (value == null || value.trim().length() <= 0) {
            return false;
        }
        for (int i = 0; i < value.length(); i ++) {
            char ch = value.charAt(i);
            if (!safeChars.get(ch)) {
                return false;
            }
            // When at least two characters follow a '%', both are consumed here and must be hex
            // digits; the loop's own increment then moves past the escape. A '%' in the last two
            // positions is checked only against safeChars.
            if (ch == '%' && i + 2 < value.length()) {
                ch = value.charAt(++i);
                char ch0 = value.charAt(++i);
                if (!isHexDigit(ch) || !isHexDigit(ch0)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static Map<String, String> bundleToMap(Bundle bundle) {
        // Returns null, not an empty map, for a null or empty Bundle; otherwise it returns a new
        // map, which may be empty.
        if (bundle == null || bundle.size() <= 0) {
            return null;
        }
        Iterator<String> it = bundle.keySet().iterator();
        HashMap<String, String> map = new HashMap<String, String>();
        while (it.hasNext()) {
            String key;
            // A failing iterator step skips to the next hasNext check instead of aborting the
            // conversion.
            try {
                key = it.next();
            } catch (Throwable th) {
                continue;
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Keys with a null value are kept with a two-space value, which is never encoded.
            if (bundle.get(key) == null) {
                map.put(key, "  ");
            } else if (!key.equals("ut-map")) {
                String value = stringOrEmpty(bundle.get(key));
                if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                    ConfigCenter cc = GetIt.get(ConfigCenter.class);
                    // Encoding runs only when a ConfigCenter is available and its
                    // trip-usertrack/encode_2001args switch is on, which defaults to true. With no
                    // ConfigCenter the value is stored raw.
                    if (cc != null && cc.getBoolean("trip-usertrack", "encode_2001args", true)) {
                        value = encodeValue(key, value);
                    }
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    public static Map<String, String> encodeMap(Map<String, String> map) {
        return maybeEncodeMap(true, map);
    }

    public static Map<String, String> maybeEncodeMap(boolean encode, Map<String, String> map) {
        // Returns the same map instance, not a copy, when encoding is off or the map is null or
        // empty. Otherwise it returns a new HashMap without empty keys, in which null or empty
        // values become "".
        if (!encode || map == null || map.size() <= 0) {
            return map;
        }
        Iterator<String> it = map.keySet().iterator();
        HashMap<String, String> output = new HashMap<String, String>();
        while (it.hasNext()) {
            String key = it.next();
            if (!TextUtils.isEmpty(key)) {
                output.put(key, encode ? encodeValue(key, map.get(key)) : map.get(key));
            }
        }
        return output;
    }

    public static Map<String, String> propertiesToMap(boolean encode, Properties properties) {
        if (properties == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        for (Object key : properties.keySet()) {
            // Non-String keys are skipped. Encoding happens before the emptiness check, so entries
            // with an empty value are dropped whether or not encoding is on.
            if (key instanceof String) {
                String kStr = stringOrEmpty(key);
                String value =  stringOrEmpty(properties.get(key));
                if (encode) {
                    value = encodeValue(kStr, value);
                }
                if (!(TextUtils.isEmpty(kStr) || TextUtils.isEmpty(value))) {
                    map.put(kStr, value);
                }
            }
        }
        return map;
    }

    /**
     * Parses "key=value" strings into a map, optionally encoding the values.
     */
    public static Map<String, String> queryToMap(boolean encode, String ... queries) {
        // Returns null when no strings are given, but an empty map when every string is skipped.
        int len = queries == null ? 0 : queries.length;
        if (len == 0) {
            return null;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < len; i++) {
            String query = queries[i];
            if (TextUtils.isEmpty(query)) {
                continue;
            }
            // Splits at the first '=', so "a=b=c" yields key "a" and value "b=c", which encoding
            // turns into "b%3Dc". Strings without '=' or with an empty key are skipped, a repeated
            // key keeps its last value, and "a=" stores "".
            int idx = query.indexOf("=");
            if (idx < 0) {
                continue;
            }
            String key = query.substring(0, idx);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = encode ? encodeValue(key, query.substring(idx + 1)) : query.substring(idx + 1);
            map.put(key, value);
        }

        return map;
    }

    public static Map<String, String> queryToEncodedMap(String ... queries) {
        return queryToMap(true, queries);
    }

    public static Map<String, String> convertMap(Map<String, String> map) {
        return encodeMap(map);
    }

    /** "key=value" strings to a map with encoded values, as the commit-event args take them. */
    public static Map<String, String> convertToMap(String... queries) {
        return queryToEncodedMap(queries);
    }

    public static Map<String, String> toArgsMap(String... queries) {
        return queryToEncodedMap(queries);
    }

    public static Map<String, String> stringToMap(String... queries) {
        return queryToEncodedMap(queries);
    }
}
