// Stand-in for IAURASingleCallback from the maker's SDK (com.alibaba.android.aura.callback): only the members the app calls.
package com.alibaba.android.aura.callback;

public interface IAURASingleCallback<T> {
    void run(com.alibaba.android.aura.service.IAURAExtension callback);
}
