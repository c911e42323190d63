/*
 * Declares the callback pair for a login outcome: success or a failure code.
 */
package com.taobao.trip.wangxin.mpMessage.core;

public interface ILoginResultListener {
    void onSuccess();
    void onFailure(int code);
}
