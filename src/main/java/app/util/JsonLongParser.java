/*
 * Returns the long at key, else parsed str; str is always parsed first, so non-numeric str throws
 * NumberFormatException even when key exists.
 */
package app.util;

import org.json.JSONObject;

public final class JsonLongParser {
    public static long optLongOrParse(String str, JSONObject json, String key) {
        return json.optLong(key, Long.parseLong(str));
    }
}
