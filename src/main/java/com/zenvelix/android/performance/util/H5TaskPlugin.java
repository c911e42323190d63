package com.zenvelix.android.performance.util;

import com.zenvelix.android.performancev2.data.PContext;
import com.zenvelix.android.performancev2.protocol.IPerformanceProvider;
import com.zenvelix.android.performancev2.protocol.ITaskExecutePlugin;
import com.zenvelix.android.performancev2.web.WebProvider;

/** Runs the preload tasks of H5 pages through the page's preload script, around the native provider. */
public class H5TaskPlugin implements ITaskExecutePlugin {
    @Override
    public IPerformanceProvider createProvider(PContext context, IPerformanceProvider nativeProvider) {
        return new WebProvider(context, nativeProvider);
    }
}
