package com.zenvelix.android.performancev2.execute.protocol;

/** Told when a task ended, with the tag its result goes to. */
public interface IExecuteListener {
    void onError(IExecute item, String tag, Object msg);

    void onSuccess(IExecute item, String tag, Object msg);
}
