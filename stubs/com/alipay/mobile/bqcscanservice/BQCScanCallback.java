// Stand-in for BQCScanCallback from the maker's SDK (com.alipay.mobile.bqcscanservice): only the members the app calls.
package com.alipay.mobile.bqcscanservice;

/**
 * Declares the callbacks a scan client implements for camera, preview, recognition and error
 * events, plus getBizToken, which the implementer returns.
 */
public interface BQCScanCallback {
    void onCameraReady();
    void onStartingPreview();
    void onFirstFrameRecognized();
    void onFrameRecognized(byte[] PreviewFrame, int qrcodeNumber);
    void onParametersSetted(long code);
    void onPreviewFrameShow();
    void onSurfaceAvaliable();
    void onSurfaceUpdated();
    void onCameraOpened();
    void onParametersConfirmed();
    void onError(com.alipay.mobile.bqcscanservice.BQCScanError err);
    void onCameraManualFocusResult(boolean result);
    void onCameraErrorResult(int ret);
    void onPreOpenCamera();
    void onCameraAutoFocus(boolean success);
    void onCameraParametersSetFailed();
    void onCameraClose();
    void onCameraFrameRecognized(boolean result, long timeStamp);
    void onEngineLoadSuccess();
    void onSetEnable();
    void onOuterEnvDetected(boolean isOuter);
    void onOperateCameraException(com.alipay.mobile.bqcscanservice.BQCScanError.OperateCameraException ex);
    String getBizToken();
}
