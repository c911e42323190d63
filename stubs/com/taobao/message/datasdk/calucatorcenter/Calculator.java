// Stand-in for the messaging SDK (com.taobao.message.datasdk.calucatorcenter): only the members the app calls.
package com.taobao.message.datasdk.calucatorcenter;

import com.taobao.message.datasdk.calucatorcenter.inject.IUniqueIdInject;
import com.taobao.message.datasdk.calucatorcenter.structure.BaseDataStructure;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/** Merges data into a view's structure and answers what it holds. */
public class Calculator<T, K, V> {
    private final BaseDataStructure<T, V> structure;
    private final InjectControl<T, V> injectControl;
    private final IUniqueIdInject<T> uniqueIdInject;
    private final Executor executor;

    public Calculator(BaseDataStructure<T, V> structure, InjectControl<T, V> injectControl, IUniqueIdInject<T> uniqueIdInject, Executor executor) {
        this.structure = structure;
        this.injectControl = injectControl;
        this.uniqueIdInject = uniqueIdInject;
        this.executor = executor;
    }

    public List<T> getAllData() {
        return structure.getAll();
    }

    public T getData(String id) {
        return structure.get(id);
    }

    /** Puts each entry under its id, replacing one already there. */
    public void merge(Map<String, T> data) {
        for (Map.Entry<String, T> entry : data.entrySet()) {
            structure.put(entry.getKey(), entry.getValue());
        }
    }

    public void remove(List<String> ids) {
        for (String id : ids) {
            structure.remove(id);
        }
    }

    public void clear() {
        structure.clear();
    }
}
