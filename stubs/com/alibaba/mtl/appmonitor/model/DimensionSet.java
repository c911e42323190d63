// Stand-in for DimensionSet from the maker's SDK (com.alibaba.mtl.appmonitor.model): only the members the app calls.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashSet;
import java.util.Set;

/** The dimension names of a monitor point: it keeps those it is given. */
public class DimensionSet {
    private final Set<String> dimensions = new LinkedHashSet<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet create(Set<String> names) {
        DimensionSet set = new DimensionSet();
        if (names != null) {
            set.dimensions.addAll(names);
        }
        return set;
    }

    public DimensionSet addDimension(String name) {
        dimensions.add(name);
        return this;
    }
}
