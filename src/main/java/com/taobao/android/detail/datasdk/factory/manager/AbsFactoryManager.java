/*
 * Base for managers that keep factories in priority-sorted lists: subclasses implement
 * registerFactory to pick a list and pass it to addFactory, which clamps the priority, drops
 * duplicates and re-sorts ascending. Because the list is ascending, the highest-priority factory
 * ends up at the last index, which is where the subclasses start their lookups.
 */
package com.taobao.android.detail.datasdk.factory.manager;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 功能：要集齐一个业务完整形态的各个工厂类，需要实现此类
 */
public abstract class AbsFactoryManager<T> {
    /** add a factory*/
    public abstract void registerFactory(T factory, int priority);

    public static final int MIN_PRIORITY = 1;
    public static final int NORM_PRIORITY = 5;
    public static final int MAX_PRIORITY = 10;

    protected FactoryComparator mFactoryComparator = new FactoryComparator();

    protected <E> void addFactory(E factory, int priority, ArrayList<Pair<Integer, E>> factories) {

        if (factory == null || factories == null) {
            return;
        }

        // Out-of-range priorities are clamped, e.g. 15 becomes 10 and 0 becomes 1.
        if (priority > MAX_PRIORITY) {
            priority = MAX_PRIORITY;
        } else if (priority < MIN_PRIORITY) {
            priority = MIN_PRIORITY;
        }

        // is same factory, return
        for (Pair<Integer, E> item : factories) {
            // Duplicates are found by equals alone, so re-registering the same factory with a new
            // priority keeps its old priority.
            if(factory.equals(item.second)) {
                return;
            }
        }

        factories.add(Pair.create(priority, factory));
        // Ascending by priority; Collections.sort is stable, so among equal priorities the earlier
        // registration stays earlier in the list.
        Collections.sort(factories, mFactoryComparator);
    }

    private static class FactoryComparator implements Comparator<Pair<Integer, ?>>, Serializable {
        @Override
        public int compare(Pair<Integer, ?> lhs, Pair<Integer, ?> rhs) {
            // Subtraction cannot overflow here because addFactory has clamped every priority to
            // the range 1 to 10.
            return lhs.first - rhs.first;
        }
    }
}
