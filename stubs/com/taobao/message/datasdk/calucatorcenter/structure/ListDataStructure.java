// Stand-in for the messaging SDK (com.taobao.message.datasdk.calucatorcenter.structure): only the members the app calls.
package com.taobao.message.datasdk.calucatorcenter.structure;

import com.taobao.message.datasdk.calucatorcenter.inject.IUniqueIdInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A list kept in the comparator's order; an entry put again under the same id replaces the old one. */
public class ListDataStructure<T, K> extends BaseDataStructure<T, K> {
    private final Map<String, T> entries = new LinkedHashMap<>();
    private final Comparator<T> comparator;

    public ListDataStructure(IUniqueIdInject<T> uniqueIdInject, Comparator<T> comparator, boolean oldToNew, boolean unique) {
        this.comparator = comparator;
    }

    @Override
    public synchronized void put(String id, T data) {
        entries.put(id, data);
    }

    @Override
    public synchronized T remove(String id) {
        return entries.remove(id);
    }

    @Override
    public synchronized T get(String id) {
        return entries.get(id);
    }

    @Override
    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>(entries.values());
        if (comparator != null) {
            Collections.sort(all, comparator);
        }
        return all;
    }

    @Override
    public synchronized void clear() {
        entries.clear();
    }
}
