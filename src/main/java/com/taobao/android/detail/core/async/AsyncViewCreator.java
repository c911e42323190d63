/*
 * Builds View instances ahead of use. Callers register one IViewPreLoader per view class, then
 * startAsyncCreateView runs every loader on a background executor and caches each result by class.
 * getView returns the cached object when present. Otherwise it runs the loader synchronously on
 * the calling thread. destroy empties both maps.
 */
package com.taobao.android.detail.core.async;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.taobao.android.detail.core.performance.AsyncLayoutLogTag;
import com.taobao.android.detail.core.performance.preload.ExecutorServiceFactory;
import com.taobao.android.detail.core.utils.DetailTLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class AsyncViewCreator {

    private static final String TAG = "AsyncViewCreator";
    private static final String THREAD_NAME = "asyncViewCreator";
    private static final int CORE_POOL_SIZE = 1;
    private static final int KEEP_ALIVE_TIME = 10;

    private ViewContext context;
    /**
     * Filled by background tasks and read by getView; the concurrent map lets both threads use it.
     */
    private ConcurrentHashMap<Class<? extends View>, Object> classViewCacheMap = new ConcurrentHashMap<>(10);
    /**
     * Registered loaders; used both for background creation and for the synchronous fallback.
     */
    private ConcurrentHashMap<Class<? extends View>, IViewPreLoader> classViewLoaderMap = new ConcurrentHashMap<>(10);
    private ExecutorService executorService;

    public AsyncViewCreator(ViewContext context) {
        this.context = context;
        // Pool is configured with one core thread and a keep-alive of 10.
        this.executorService = new ExecutorServiceFactory().getExecutorService(
                CORE_POOL_SIZE, KEEP_ALIVE_TIME, THREAD_NAME
        );
    }

    public void destroy() {
        DetailTLog.i(AsyncLayoutLogTag.append(TAG), "destroy");
        classViewLoaderMap.clear();
        classViewCacheMap.clear();
    }

    public Context getContext() {
        return context;
    }

    public <T> T getView(Class<T> clazz) {
        Object returnView = null;
        try {
            // A hit does not remove the entry, so repeated calls return the same object.
            returnView = classViewCacheMap.get(clazz);
            if (returnView == null) {
                // A class that was never registered makes get return null. The resulting exception
                // is caught below, and null is returned.
                returnView = classViewLoaderMap.get(clazz).doLoad();
                DetailTLog.i(AsyncLayoutLogTag.append(TAG), "getView未命中缓存，走同步加载！clazz="+clazz.getSimpleName());
            } else {
                DetailTLog.i(AsyncLayoutLogTag.append(TAG), "getView命中缓存，clazz="+clazz.getSimpleName());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            DetailTLog.i(AsyncLayoutLogTag.append(TAG), "getView异常，clazz="+clazz.getSimpleName()+", trace="+android.util.Log.getStackTraceString(throwable));
            return null;
        }

        // Unchecked cast: the map is keyed by class, so the value is assumed to match clazz.
        return (T) returnView;
    }

    public void registerPreLoadView(Class<? extends View> clazz, IViewPreLoader preLoader) {
        // Registering the same class again replaces its earlier loader.
        classViewLoaderMap.put(clazz, preLoader);
    }

    public void startAsyncCreateView() {
        DetailTLog.i(AsyncLayoutLogTag.append(TAG), "异步create "+classViewLoaderMap.size()+" 个view");
        // One task per registered class; classes registered after this call are not preloaded.
        for (final Class<? extends View> clazz : classViewLoaderMap.keySet()) {
            final IViewPreLoader preLoader = classViewLoaderMap.get(clazz);
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    View view = preLoader.doLoad();
                    // Overwrites any earlier cached view for this class.
                    classViewCacheMap.put(clazz, view);
                    DetailTLog.i(AsyncLayoutLogTag.append(TAG), "异步createView成功，view="+view);
                }
            });
        }
    }


}
