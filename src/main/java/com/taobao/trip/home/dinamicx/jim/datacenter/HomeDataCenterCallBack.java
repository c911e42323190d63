package com.taobao.trip.home.dinamicx.jim.datacenter;

/**
 * Result of a home data request made through HomeDataCenter.
 */
public interface HomeDataCenterCallBack<T> {
    void onFinish(T data);

    void onFailed(int code, String msg);
}
