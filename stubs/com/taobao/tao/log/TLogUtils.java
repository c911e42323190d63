// Stand-in for the TLog logging SDK (com.taobao.tao.log): only the members the app calls; no service behind it.
package com.taobao.tao.log;

import java.util.HashMap;
import java.util.Map;

public class TLogUtils {
    public static CharSequence f(int p0) {
        return null;
    }
    /** Module levels written as "module:LEVEL" entries separated by commas; an entry without a level names no level. */
    public static Map<String, LogLevel> j(String modules) {
        Map<String, LogLevel> levels = new HashMap<>();
        if (modules == null) {
            return levels;
        }
        for (String entry : modules.split(",")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                LogLevel level = c(entry.substring(colon + 1));
                if (level != null) {
                    levels.put(entry.substring(0, colon).trim(), level);
                }
            }
        }
        return levels;
    }

    /** The level a letter (V, D, I, W, E, N) names, or null for any other text. */
    public static LogLevel c(String level) {
        if (level == null) {
            return null;
        }
        try {
            return LogLevel.valueOf(level.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
