package com.taobao.android.detail.core.detail.controller;

/**
 * DetailController handle request 处理
 */
public interface IDetailControllerHandleCallback {

    /**
     * 发请求之前
     */
    void handleDataRequestBefore();

    /**
     * 请求结束处理事件
     *
     * @param isRefresh   true表示是刷新请求
     * @param controller
     */
    void handleDataRequest(boolean isRefresh, DetailController controller);
}
