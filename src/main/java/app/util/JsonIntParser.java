/*
 * Returns the int at key, else parsed str; str is always parsed first, so non-numeric str throws
 * NumberFormatException even when key exists.
 */
package app.util;

import org.json.JSONObject;

public final class JsonIntParser {
    public static int optIntOrParse(String str, JSONObject json, String key) {
        return json.optInt(key, Integer.parseInt(str));
    }
}
