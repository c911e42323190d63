package com.taobao.trip.commonservice.utils.oss.wtcl;

/**
 * The callbacks its implementers receive.
 */
public interface OssMtopWtclListener {

    void callBackQuerySTSToken(OssSTSWctlToken ossSTSToken);

    void onFailed(int error, String errorMessage);
}
