package com.taobao.trip.commonbusiness.ui.ocr.common;

/**
 * The listener a scan page hands to the camera manager for the camera's setup.
 */
public interface IOnCameraSetUpCallBack {
}
