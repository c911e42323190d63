// Stand-in for the messaging SDK (com.taobao.message.datasdk.calucatorcenter): only the members the app calls.
package com.taobao.message.datasdk.calucatorcenter;

import com.taobao.message.datasdk.calucatorcenter.inject.IDataMergeInject;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * Hands data changes to the calculator and tells the observer. Loading from the message store is
 * not possible here (the messaging SDK is not in this build), so a load answers what is cached.
 */
public class MergeDispatcher<T, K, V> {
    private final Calculator<T, V, K> calculator;
    private final InjectControl<T, K> injectControl;
    private DataChangeObserver<T> observer;
    private IDataMergeInject dataMergeInject;

    public MergeDispatcher(Calculator<T, V, K> calculator, InjectControl<T, K> injectControl) {
        this.calculator = calculator;
        this.injectControl = injectControl;
    }

    public void setDataChangeObserver(DataChangeObserver<T> observer) {
        this.observer = observer;
    }

    public void setDataMergeInject(IDataMergeInject dataMergeInject) {
        this.dataMergeInject = dataMergeInject;
    }

    public void loadFromMiddle(int pageSize, T boundary, Map<String, Object> extInfo, DataCallback callback) {
        if (callback != null) {
            callback.onData(calculator.getAllData());
            callback.onComplete();
        }
    }

    public void addData(Object sourceKey, Map<String, T> data, Map<String, Object> extInfo, DataCallback callback) {
        calculator.merge(data);
        changed(callback);
    }

    public void removeData(Object sourceKey, List<String> ids, Map<String, Object> extInfo, DataCallback callback) {
        calculator.remove(ids);
        changed(callback);
    }

    private void changed(DataCallback callback) {
        List<T> all = calculator.getAllData();
        if (observer != null) {
            observer.onDataChanged(all);
        }
        if (callback != null) {
            callback.onData(all);
            callback.onComplete();
        }
    }

    /** Told the whole cached data after each change. */
    public interface DataChangeObserver<T> {
        void onDataChanged(List<T> all);
    }
}
