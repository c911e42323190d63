package com.taobao.trip.home.innertab.destination.data;

/**
 * Result of a destination tab request.
 */
public interface DestDataCallBack<T> {
    void onFinish(T data);

    void onFailed(int errorCode, String errorMsg);
}
