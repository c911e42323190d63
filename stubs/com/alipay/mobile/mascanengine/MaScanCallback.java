// Stand-in for MaScanCallback from the maker's scan SDK (com.alipay.mobile.mascanengine): only the members the app calls.
// No code-reading engine runs here, so nothing calls these back.
package com.alipay.mobile.mascanengine;

import com.alipay.ma.common.result.ScanDeviceInfo;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.BQCScanResult;

import java.util.Map;

public interface MaScanCallback extends BQCScanEngine.EngineCallback {
    void onGetAvgGray(int avgGray, int extra);
    boolean onMaCodeInterceptor(BQCScanResult scanResult);
    void onResultMa(MultiMaScanResult scanResult);
    boolean isFocusAreaChange();
    int getCodeStatus(String code);
    ScanRecognizeState onScanRecognizeState();
    void updateDeviceInfo(ScanDeviceInfo deviceInfo);
    void onGetMaPosition(int first, int second, int third);
    void onLostMaPosition();
    void onGetDiagnosedScanScene(Map<String, String> scene);
    void onGetOverExposurePosition(int first, int second, int third);
    void onGetMaProportionAndSource(float proportion, int source, boolean flag);
    void onScanResultType(int resultType, MultiMaScanResult scanResult);
    void onGetRecognizeStage(int stage);
    void onGetWhetherFrameBlur(float first, float second, boolean blurred);
    void onGetWhetherFrameBlurSVM(boolean blurred, long first, long second);

    public static class ScanRecognizeState {
    }
}
