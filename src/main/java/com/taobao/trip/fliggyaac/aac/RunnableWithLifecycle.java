package com.taobao.trip.fliggyaac.aac;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * A posted task that runs only while its owner is not destroyed yet, so a late callback does not
 * touch a closed page.
 */
public abstract class RunnableWithLifecycle implements Runnable {

    private final LifecycleOwner mOwner;

    public RunnableWithLifecycle(LifecycleOwner owner) {
        mOwner = owner;
    }

    @Override
    public final void run() {
        if (mOwner == null || mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            runWithLifecycle();
        }
    }

    protected abstract void runWithLifecycle();
}
