package com.zenvelix.android.performancev2.protocol;

/** A JS context in which a page's preload script runs and is asked for keys, params and results. */
public interface IJSContext {
    Object evaluate(String js);

    /** Calls the global JS function func with args (null for none); null when it fails. */
    Object call(String func, Object[] args);

    void registerMethod(String functionName, IJSFunction function);

    void registerMainBridge(IJSCallBack callBack);

    void close();
}
