// Stand-in for MeasureSet from the maker's SDK (com.alibaba.mtl.appmonitor.model): only the members the app calls.
package com.alibaba.mtl.appmonitor.model;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** The measure names of a monitor point: it keeps those it is given. */
public class MeasureSet {
    private final Set<String> measures = new LinkedHashSet<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public static MeasureSet create(Set<String> names) {
        MeasureSet set = new MeasureSet();
        if (names != null) {
            set.measures.addAll(names);
        }
        return set;
    }

    public static MeasureSet create(String[] names) {
        return create(names == null ? null : new LinkedHashSet<>(Arrays.asList(names)));
    }

    public MeasureSet addMeasure(String name) {
        measures.add(name);
        return this;
    }
}
