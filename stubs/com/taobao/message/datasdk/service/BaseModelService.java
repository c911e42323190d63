// Stand-in for the messaging SDK (com.taobao.message.datasdk.service): only the members the app calls.
package com.taobao.message.datasdk.service;

import com.taobao.message.datasdk.calucatorcenter.Calculator;
import com.taobao.message.datasdk.calucatorcenter.MergeDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A view over cached data: the calculator holds it, the dispatcher changes it; the latest whole list is kept. */
public class BaseModelService<T, K, V> implements MergeDispatcher.DataChangeObserver<T> {
    protected String TAG = "BaseModelService";
    protected Calculator<T, V, K> calculator;
    protected MergeDispatcher<T, K, V> messageMergeDispatcher;
    private volatile List<T> latest = Collections.emptyList();

    @Override
    public void onDataChanged(List<T> all) {
        latest = new ArrayList<>(all);
    }

    public void destroy() {
        if (calculator != null) {
            calculator.clear();
        }
        latest = Collections.emptyList();
    }

    public List<T> getAllCacheData() {
        return calculator != null ? calculator.getAllData() : latest;
    }

    public T getDataById(String id) {
        return calculator != null ? calculator.getData(id) : null;
    }
}
