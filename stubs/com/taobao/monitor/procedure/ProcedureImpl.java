// Stand-in for the APM monitor SDK (com.taobao.monitor.procedure): a measured procedure; the monitor is not running here, so it records nothing.
package com.taobao.monitor.procedure;

import java.util.HashMap;
import java.util.Map;

public class ProcedureImpl implements IProcedure {
    private final Value value = new Value();

    /** The procedure's recorded values. */
    public Value u() {
        return value;
    }

    public static class Value {
        private final Map<String, Object> properties = new HashMap<>();

        /** The measured properties (durations and the like): none without the monitor. */
        public Map<String, Object> m() {
            return properties;
        }
    }
}
