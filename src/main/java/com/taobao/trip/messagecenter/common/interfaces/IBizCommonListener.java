package com.taobao.trip.messagecenter.common.interfaces;

/**
 * Result of a message center request.
 */
public interface IBizCommonListener<T> {
    void onFinished(T result);

    void onFailed(String errCode, String errMsg);
}
