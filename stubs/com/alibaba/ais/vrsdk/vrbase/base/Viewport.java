// Stand-in for Viewport from the maker's VR SDK (com.alibaba.ais.vrsdk.vrbase.base): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.base;

public class Viewport {
    public int x;
    public int y;
    public int width;
    public int height;

    public void bind() {
        android.opengl.GLES20.glViewport(x, y, width, height);
    }
    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
