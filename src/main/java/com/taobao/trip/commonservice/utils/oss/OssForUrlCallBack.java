/*
 * Reports a request's outcome by request id: success with two URLs and an id, failure with a
 * message, and progress.
 */
package com.taobao.trip.commonservice.utils.oss;

/**
 * The callbacks its implementers receive.
 */
public interface OssForUrlCallBack {

    void onSuccess(String requestId, String mUrl, String id, String url);

    void onFailure(String requestId, String errorMsg);

    void onProgress(String id, int current, int max);
}
