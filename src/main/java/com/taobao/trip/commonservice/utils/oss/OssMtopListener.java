package com.taobao.trip.commonservice.utils.oss;

/**
 * The callbacks its implementers receive.
 */
public interface OssMtopListener {

    void callBackQuerySTSToken(OssSTSToken ossSTSToken);

    void onFailed(int error, String errorMessage);
}
