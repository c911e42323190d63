// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): the page's SDK handle; it keeps the container adapters registered with it.
package com.taobao.android.detail.core.open;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetailSdk {
    private final List<IContainerAdapter> containerAdapters = new CopyOnWriteArrayList<>();

    public void registerContainerAdapter(IContainerAdapter adapter) {
        if (adapter != null && !containerAdapters.contains(adapter)) {
            containerAdapters.add(adapter);
        }
    }

    public void unRegisterContainerAdapter(IContainerAdapter adapter) {
        containerAdapters.remove(adapter);
    }
}
