package com.zenvelix.android.performancev2.protocol;

import com.zenvelix.android.performancev2.data.PContext;

/**
 * Runs the tasks of one type (e.g. "h5") its own way: gives the provider for such a task,
 * around the business's own provider (which may be null).
 */
public interface ITaskExecutePlugin {
    IPerformanceProvider createProvider(PContext context, IPerformanceProvider nativeProvider);
}
