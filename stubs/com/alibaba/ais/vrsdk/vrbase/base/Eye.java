// Stand-in for Eye from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.base): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.base;

public class Eye {
    private float zoomValue;
    public Eye() {
    }
    public Eye(int a0) {
    }
    public float getZoom() {
        return zoomValue;
    }
    public void setZoom(float a0) {
        this.zoomValue = a0;
    }
    public float[] getEyeView() {
        return null;
    }
    public com.alibaba.ais.vrsdk.vrbase.base.FieldOfView getFov() {
        return null;
    }
    public boolean getType() {
        return false;
    }
    public com.alibaba.ais.vrsdk.vrbase.base.FieldOfView getFieldOfView() {
        return null;
    }
    public com.alibaba.ais.vrsdk.vrbase.base.Viewport getViewport() {
        return null;
    }
    public com.alibaba.ais.vrsdk.vrbase.base.FieldOfView getRecommendedFov() {
        return null;
    }
    public com.alibaba.ais.vrsdk.vrbase.base.FieldOfView getMaxFov() {
        return null;
    }
    public com.alibaba.ais.vrsdk.vrbase.base.FieldOfView getCurrentFov() {
        return null;
    }
    public android.view.View.OnTouchListener getTouchListener() {
        return null;
    }
}
