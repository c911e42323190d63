/*
 * Adds the string at idx, or an empty string when absent, to the list and returns offset plus
 * offset2.
 */
package app.util;

import java.util.List;

import org.json.JSONArray;

public final class JsonArrayCollector {
    public static int collectOptString(JSONArray json, int idx, List list, int offset, int offset2) {
        list.add(json.optString(idx));
        return offset + offset2;
    }
}
