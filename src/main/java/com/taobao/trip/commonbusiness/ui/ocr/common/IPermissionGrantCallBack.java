package com.taobao.trip.commonbusiness.ui.ocr.common;

/**
 * Told whether the camera scan page got the permissions it asked for.
 */
public interface IPermissionGrantCallBack {

    void onPermissionGrantSuccess();

    /** message says what was refused. */
    void onPermissionGrantFailed(String message);
}
