// Stand-in for DimensionValueSet from the maker's SDK (com.alibaba.mtl.appmonitor.model): only the members the app calls.
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

/** The dimension values of one monitor record: it keeps those it is given. */
public class DimensionValueSet {
    private final Map<String, String> values = new HashMap<>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public static DimensionValueSet create(int capacity) {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        values.put(name, value);
        return this;
    }

    public DimensionValueSet setMap(Map<String, String> map) {
        if (map != null) {
            values.putAll(map);
        }
        return this;
    }
}
