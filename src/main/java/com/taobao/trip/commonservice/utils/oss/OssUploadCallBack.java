/*
 * Reports an upload's progress and outcome, with each callback keyed by the object key.
 */
package com.taobao.trip.commonservice.utils.oss;

/**
 * The callbacks its implementers receive.
 */
public interface OssUploadCallBack {

    void onSuccess(String objectKey, String info, String extra);

    void onFailure(String objectKey, String errorMessage);

    void onProgress(String objectKey, int current, int total);
}
