// Stand-in for Eye from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.base): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.base;

public class Eye {
    private float zoomValue;
    private final int type;
    private final float[] eyeView = new float[16];
    private final Viewport viewport = new Viewport();
    private final FieldOfView currentFov = new FieldOfView();
    private final FieldOfView recommendedFov = new FieldOfView();
    private final FieldOfView maxFov = new FieldOfView();

    // 0 the center eye, 1 the left, 2 the right
    public Eye(int type) {
        this.type = type;
    }
    public float getZoom() {
        return zoomValue;
    }
    public void setZoom(float a0) {
        this.zoomValue = a0;
    }
    public float[] getEyeView() {
        return eyeView;
    }
    public FieldOfView getFov() {
        return currentFov;
    }
    public int getType() {
        return type;
    }
    public FieldOfView getFieldOfView() {
        return currentFov;
    }
    public Viewport getViewport() {
        return viewport;
    }
    public FieldOfView getRecommendedFov() {
        return recommendedFov;
    }
    public FieldOfView getMaxFov() {
        return maxFov;
    }
    public FieldOfView getCurrentFov() {
        return currentFov;
    }
    public android.view.View.OnTouchListener getTouchListener() {
        return null;
    }
}
