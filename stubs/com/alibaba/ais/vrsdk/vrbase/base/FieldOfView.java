// Stand-in for FieldOfView from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.base): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.base;

public class FieldOfView {
    private float leftValue;
    private float rightValue;
    private float bottomValue;
    private float topValue;
    public float getLeft() {
        return leftValue;
    }
    public float getRight() {
        return rightValue;
    }
    public float getBottom() {
        return bottomValue;
    }
    public float getTop() {
        return topValue;
    }
    public void setLeft(float a0) {
        this.leftValue = a0;
    }
    public void setRight(float a0) {
        this.rightValue = a0;
    }
    public void setBottom(float a0) {
        this.bottomValue = a0;
    }
    public void setTop(float a0) {
        this.topValue = a0;
    }
    public void set(float a0, float a1, float a2, float a3) {
    }
    public void toPerspectiveMatrix(float a0, float a1, float[] a2, int a3, float a4) {
    }
}
