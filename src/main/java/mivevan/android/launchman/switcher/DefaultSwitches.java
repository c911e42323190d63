/*
 * Default switch values: only the key "ut" defaults to true, and any other key, including an
 * unknown one, defaults to false.
 */
package mivevan.android.launchman.switcher;

import java.util.HashMap;
import java.util.Map;

public class DefaultSwitches {
    private static final Map<String, Boolean> defaults = new HashMap<>();

    static {
        defaults.put("ut", true);
    }

    static boolean defaultFor(String key) {
        Boolean def = defaults.get(key);
        return def != null && def;
    }
}
