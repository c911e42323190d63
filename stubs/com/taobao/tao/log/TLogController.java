// Stand-in for the TLog logging SDK (com.taobao.tao.log): keeps the per-module log levels the app sets.
package com.taobao.tao.log;

import java.util.HashMap;
import java.util.Map;

public class TLogController {
    private final Map<String, LogLevel> moduleLevels = new HashMap<>();

    /** Sets the level of each module named in the map. */
    public synchronized void b(Map<String, LogLevel> levels) {
        if (levels != null) {
            moduleLevels.putAll(levels);
        }
    }

    public static class SingletonHolder {
        public static final TLogController a = new TLogController();
    }
}
