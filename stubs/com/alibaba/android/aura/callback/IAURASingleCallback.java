// Stand-in for IAURASingleCallback from the maker's SDK (com.alibaba.android.aura.callback): only the members the app calls.
package com.alibaba.android.aura.callback;

/** Runs once for each item handed to it. */
public interface IAURASingleCallback<T> {
    void run(T item);
}
