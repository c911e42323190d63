package com.kwad.sdk.core.callback;

/**
 * 提供id回调
 */

public interface IdCallback {
    /**
     * id获取成功回调
     */
    void onSuccess(String oaid);

    /**
     * id获取失败回调
     */
    void onFailed(int code, String message);
}
