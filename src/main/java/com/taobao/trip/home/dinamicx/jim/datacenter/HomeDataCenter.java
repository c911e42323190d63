/*
 * Routes home data requests to a new worker per call and offers helpers that run work on the main
 * thread. requestData first records the trigger name in HomeGlobalDataZone, then hands the
 * context, params and callback to the worker, which reports through the callback. An unknown type
 * fails at once without touching the stored trigger. The helpers share one Handler bound to the
 * main looper.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.trip.home.dinamicx.jim.datacenter.impl.HomeEventChainRefreshRequestImplWork;
import com.taobao.trip.home.dinamicx.jim.datacenter.impl.HomeInitDataImplInUIThreadWork;
import com.taobao.trip.home.dinamicx.jim.datacenter.impl.HomeInitDataInWorkThreadWork;
import com.taobao.trip.home.dinamicx.jim.datacenter.impl.HomeLoadMoreImplWork;
import com.taobao.trip.home.dinamicx.jim.datacenter.impl.HomePartialRefreshImplWork;
import com.taobao.trip.home.dinamicx.jim.datacenter.impl.HomeRefreshDataForTopViewImplWork;
import com.taobao.trip.home.dinamicx.jim.datacenter.impl.HomeRefreshDataImplWork;
import com.taobao.trip.home.dinamicx.jim.datacenter.impl.HomeTravelRequestImplWork;

import mivevan.android.uniapi.UniApi;

/**
 * Entry point of every home data request. The type picks the worker:
 * 1 cache (UI thread), 2 refresh, 3 load more, 5 cache (worker thread), 6 refresh for the splash
 * top view, 7 travel card, 8 event chain refresh, 9 partial refresh. The trigger is kept in
 * HomeGlobalDataZone so that the request builders send it as trigger_type.
 */
public class HomeDataCenter {
    private static final String TAG = "HomeDataCenter";
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
     * posts.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Delegates unchanged to requestData.
     */
    public static void request(int type, TriggerType triggerType, Context context, Object params, HomeDataCenterCallBack callBack) {
        requestData(type, triggerType, context, params, callBack);
    }

    @SuppressWarnings("unchecked")
    public static void requestData(int type, TriggerType triggerType, Context context, Object params, HomeDataCenterCallBack callBack) {
        // Each call creates its own worker instance. None is reused between requests.
        HomeDataWorker worker = createWorker(type);
        // Types 0, 4, negatives and anything above 9 land here. The callback gets code -1, and the
        // trigger type keeps its previous value.
        if (worker == null) {
            UniApi.getLogger().e(TAG, "unknown request type " + type);
            if (callBack != null) {
                callBack.onFailed(-1, "unknown request type " + type);
            }
            return;
        }
        // Set before doWork so the request the worker builds reads this call's trigger, and a null
        // trigger is stored as "NONE". This is one shared field, so whatever is read afterwards is
        // the trigger of the most recent call.
        HomeGlobalDataZone.setTriggerType(triggerType == null ? TriggerType.NONE.name() : triggerType.name());
        worker.doWork(context, params, callBack);
    }

    private static HomeDataWorker createWorker(int type) {
        switch (type) {
            case 1:
                return new HomeInitDataImplInUIThreadWork();
            case 2:
                return new HomeRefreshDataImplWork();
            case 3:
                return new HomeLoadMoreImplWork();
            case 5:
                return new HomeInitDataInWorkThreadWork();
            case 6:
                return new HomeRefreshDataForTopViewImplWork();
            case 7:
                return new HomeTravelRequestImplWork();
            case 8:
                return new HomeEventChainRefreshRequestImplWork();
            case 9:
                return new HomePartialRefreshImplWork();
            default:
                return null;
        }
    }

    public static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * On the main thread the runnable runs at once, inside this call. From any other thread it is
     * queued and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    /**
     * Same behavior as runOnMainThread.
     */
    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
