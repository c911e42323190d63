package com.taobao.trip.home.dinamicx.jim.datacenter;

import android.content.Context;

/**
 * One kind of home data request. HomeDataCenter picks the worker by request type.
 */
public interface HomeDataWorker<T> {
    void doWork(Context context, Object params, HomeDataCenterCallBack<T> callBack);
}
