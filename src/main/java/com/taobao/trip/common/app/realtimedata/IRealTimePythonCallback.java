package com.taobao.trip.common.app.realtimedata;

/**
 * The callbacks its implementers receive.
 */
public interface IRealTimePythonCallback {

    void onFinish(String scene, String pythonName, String data);

    void onFailed(String statusCode, String statusMsg);
}
