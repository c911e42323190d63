// Stand-in for MPaasScanService from the maker's SDK (com.alipay.mobile.bqcscanservice): only the members the app calls.
package com.alipay.mobile.bqcscanservice;

/**
 * Stores the display, service parameters, zoom, regions and scan-enable flag it is given, but
 * never reads them; every other call does nothing, isTorchOn gives false, and getCameraHandler and
 * getCameraParam give null.
 */
public class MPaasScanService {
    private java.util.HashMap<String,String> serviceParametersValue;
    private android.view.SurfaceView displayValue;
    private int zoomValue;
    private android.graphics.Rect scanRegionValue;
    private android.graphics.Rect focusAreaValue;
    private boolean scanEnableValue;
    public void setTorch(boolean a0) {
    }
    public void setTorch(Boolean a0) {
    }
    public void serviceInit(Object a0) {
    }
    public void setServiceParameters(java.util.HashMap<String,String> a0) {
        this.serviceParametersValue = a0;
    }
    public com.alipay.mobile.bqcscanservice.CameraHandler getCameraHandler() {
        return null;
    }
    public void setDisplay(android.view.SurfaceView a0) {
        this.displayValue = a0;
    }
    public void setSmoothZoom(int a0, boolean a1) {
    }
    public void refocus() {
    }
    public void setZoom(int a0) {
        this.zoomValue = a0;
    }
    public void getCurrentZoom() {
    }
    public void serviceOut(Object a0) {
    }
    public boolean isTorchOn() {
        return false;
    }
    public Object getCameraParam(String a0) {
        return null;
    }
    public void setScanRegion(android.graphics.Rect a0) {
        this.scanRegionValue = a0;
    }
    public void setFocusArea(android.graphics.Rect a0) {
        this.focusAreaValue = a0;
    }
    public void setScanEnable(boolean a0) {
        this.scanEnableValue = a0;
    }
    public void setEngineParameters(String a0, java.util.HashMap a1) {
    }
    public void regScanEngine(String a0, Object a1, Object a2) {
    }
    public void setScanType(String a0, Object a1) {
    }
}
